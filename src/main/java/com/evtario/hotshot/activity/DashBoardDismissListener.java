/*
 * Click handler for the suggestion EditTextDialog that only dismisses that dialog and reads none
 * of its fields.
 */
package com.evtario.hotshot.activity;

import android.view.View;

import app.dialog.EditTextDialog;

class DashBoardDismissListener implements View.OnClickListener {
    final DashBoardActivity activity;
    final EditTextDialog dialog;

    DashBoardDismissListener(DashBoardActivity activity, EditTextDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
