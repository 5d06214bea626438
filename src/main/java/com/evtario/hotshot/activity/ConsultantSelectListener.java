/*
 * Handles a tap in the consultant list: for click type 1 it copies the chosen consultant's name
 * into the owning activity's selection field and label, then closes the dialog.
 */
package com.evtario.hotshot.activity;

import android.app.Dialog;
import android.view.View;

import app.ui.adapters.ConsultantStatusAdapter;

import com.evtario.hotshot.model.ConsultantListModel;

class ConsultantSelectListener implements ConsultantStatusAdapter.OnConsultantClickListener {

    final ConsultantDialogClickListener parent;
    final Dialog dialog;

    ConsultantSelectListener(ConsultantDialogClickListener parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(int position, View v, int type) {

        // Only type 1 acts; any other type is ignored and the dialog stays open.
        if (type == 1) {

            // The position must be a valid index into the activity's consultants list, otherwise
            // get throws.
            ConsultantListModel model = parent.activity.consultants.get(position);

            parent.activity.selectedConsultant = model.getName();
            parent.activity.consultantText.setText(model.getName());

            dialog.dismiss();

        }

    }

}
