/*
 * Opens the app's system settings page when the dialog button is pressed, so the user can grant
 * permissions that were permanently denied there.
 */
package com.evtario.hotshot.activity;

import android.content.DialogInterface;

import app.base.BaseActivity;

class PermissionSettingsDialogListener implements DialogInterface.OnClickListener {
    final FreeStyleEditorActivity activity;

    PermissionSettingsDialogListener(FreeStyleEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BaseActivity.openAppSettings(activity.context);
    }
}
