/*
 * Dialog button handler whose click runs no code, so tapping that button changes nothing in the
 * edit-profile screen.
 */
package com.evtario.hotshot.activity;

import android.content.DialogInterface;

class EditProfileNoOpDialogListener implements DialogInterface.OnClickListener {
    final EditProfileActivity activity;

    EditProfileNoOpDialogListener(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
