/*
 * Reacts to the result of a multi-permission request made from FreeStyleEditorActivity. When every
 * permission is granted, it closes the option bubble and the edit bars, then opens
 * ImagePickerActivity for a result. A permanent denial opens the settings dialog. Any other denial
 * does nothing.
 */
package com.evtario.hotshot.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

import app.base.BaseActivity;

class FreeStylePermissionListener implements MultiplePermissionsListener {
    final FreeStyleEditorActivity activity;

    FreeStylePermissionListener(FreeStyleEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // The request simply continues without first showing the user an explanation.
        token.continuePermissionRequest();
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        // check if all permissions are granted
        if (report.areAllPermissionsGranted()) {
            Log.e("All given", "All given");
            // The options UI is collapsed before the picker opens, so the editor returns with
            // these panels closed.
            activity.is_options_open = false;
            activity.optionBubble.setVisibility(View.GONE);
            activity.backgroundBar.setVisibility(View.GONE);
            activity.imageEditBar.setVisibility(View.GONE);

            // The picker result comes back to the editor's onActivityResult with request code
            // MODE_ONE.
            Intent intent = new Intent(activity.context, ImagePickerActivity.class);
            // MODE_ONE is the request code the result will carry.
            activity.startActivityForResult(intent, BaseActivity.MODE_ONE);
        }

        // check for permanent denial of any permission
        else if (report.isAnyPermissionPermanentlyDenied()) {
            // Permissions are denied permanently
            activity.showSettingsDialog();
        }
    }
}
