/*
 * Dexter multi-permission listener for the edit-profile screen. When the check finishes, it opens
 * the image picker if every permission was granted, or the settings dialog if any was permanently
 * refused.
 */
package com.evtario.hotshot.activity;

import android.util.Log;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

class EditProfilePermissionsListener implements MultiplePermissionsListener {
    final EditProfileActivity activity;

    EditProfilePermissionsListener(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // Goes on with the request without showing an explanation first, so the system prompt
        // appears again at once.
        token.continuePermissionRequest();
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report.areAllPermissionsGranted()) {
            Log.e("All given", "All given");
            activity.showImagePickerDialog();
        } else if (report.isAnyPermissionPermanentlyDenied()) {
            activity.showSettingsDialog();
        }
    }
}
