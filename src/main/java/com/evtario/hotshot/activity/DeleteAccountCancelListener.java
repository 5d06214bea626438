/*
 * Click handler that closes the Dialog passed to its constructor when the view is tapped, and does
 * nothing more.
 */
package com.evtario.hotshot.activity;

import android.app.Dialog;
import android.view.View;

class DeleteAccountCancelListener implements View.OnClickListener {
    final EditProfileActivity editActivity;
    final Dialog dialog;

    DeleteAccountCancelListener(EditProfileActivity editActivity, Dialog dialog) {
        this.editActivity = editActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
