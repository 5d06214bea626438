/*
 * Option in the visibility dialog that sets EditProfileActivity.visibility to "1", shows the
 * only-me label and closes the dialog; PublicViewOptionListener is the counterpart that sets "0".
 */
package com.evtario.hotshot.activity;

import android.app.Dialog;
import android.view.View;

import com.evtario.hotshot.R;

class OnlyMeOptionListener implements View.OnClickListener {
    final EditProfileActivity activity;
    final Dialog dialog;

    OnlyMeOptionListener(EditProfileActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.visibility = "1";
        activity.visibilityText.setText(activity.getResources().getString(R.string.only_me));
        dialog.dismiss();
    }
}
