/*
 * Option in the visibility dialog that sets visibility to "0", shows the public-view label and
 * dismisses the dialog.
 */
package com.evtario.hotshot.activity;

import android.app.Dialog;
import android.view.View;

import com.evtario.hotshot.R;

class PublicViewOptionListener implements View.OnClickListener {
    final EditProfileActivity activity;
    final Dialog dialog;

    PublicViewOptionListener(EditProfileActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The stored value is the string "0", matching the string "1" that OnlyMeOptionListener
        // writes.
        activity.visibility = "0";
        activity.visibilityText.setText(activity.getResources().getString(R.string.public_view));
        dialog.dismiss();
    }
}
