/*
 * Click listener whose tap only calls showDeleteAccountDialog on the edit-profile screen it was
 * built with.
 */
package com.evtario.hotshot.activity;

import android.view.View;

class EditProfileReloadListener implements View.OnClickListener {

    final EditProfileActivity activity;

    EditProfileReloadListener(EditProfileActivity editProfileActivity) {
        this.activity = editProfileActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showDeleteAccountDialog();
    }
}
