/*
 * Dialog button handler that opens the app's settings through BaseActivity.openAppSettings,
 * passing the edit-profile screen's activity field as the starting point.
 */
package com.evtario.hotshot.activity;

import android.content.DialogInterface;

import app.base.BaseActivity;

class EditProfileDialogOkListener implements DialogInterface.OnClickListener {
    final EditProfileActivity activity;

    EditProfileDialogOkListener(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BaseActivity.openAppSettings(activity.activity);
    }
}
