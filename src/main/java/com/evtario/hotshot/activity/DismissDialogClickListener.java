/*
 * Click handler that only closes the dialog it was built with, leaving the activity's consultant
 * selection unchanged.
 */
package com.evtario.hotshot.activity;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {

    final ConsultantDialogClickListener parent;
    final Dialog dialog;

    DismissDialogClickListener(ConsultantDialogClickListener parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        dialog.dismiss();

    }

}
