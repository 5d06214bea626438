/*
 * Click handler that dismisses the ProfileDialog passed in at construction; onClick touches
 * nothing else.
 */
package com.evtario.hotshot.activity;

import android.view.View;

import app.common.ui.profile.ProfileDialog;

class EditProfileDismissListener implements View.OnClickListener {
    final EditProfileActivity activity;
    final ProfileDialog dialog;

    EditProfileDismissListener(EditProfileActivity activity, ProfileDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
