/*
 * Click listener that opens the password-change screen, building the intent with the edit-profile
 * screen's activity field as its context.
 */
package com.evtario.hotshot.activity;

import android.content.Intent;
import android.view.View;

class EditProfileChangePasswordListener implements View.OnClickListener {

    final EditProfileActivity activity;

    EditProfileChangePasswordListener(EditProfileActivity editProfileActivity) {
        this.activity = editProfileActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity.activity, ChangePasswordActivity.class));
    }
}
