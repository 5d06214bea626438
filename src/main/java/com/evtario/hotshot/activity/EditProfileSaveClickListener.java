/*
 * Click listener for saving the profile. With a connection it calls uploadProfile on the
 * edit-profile screen; otherwise it shows a short no-connection toast and sends nothing.
 */
package com.evtario.hotshot.activity;

import android.view.View;
import android.widget.Toast;

import app.base.BaseActivity;

class EditProfileSaveClickListener implements View.OnClickListener {

    final EditProfileActivity activity;

    EditProfileSaveClickListener(EditProfileActivity editProfileActivity) {
        this.activity = editProfileActivity;
    }

    @Override
    public void onClick(View view) {
        if (BaseActivity.checkConnection(activity.activity)) {
            this.activity.uploadProfile();
        } else {
            Toast.makeText(this.activity.activity, "No internet connection found", Toast.LENGTH_SHORT).show();
        }
    }
}
