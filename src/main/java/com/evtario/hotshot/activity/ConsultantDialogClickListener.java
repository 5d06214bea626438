/*
 * Each click builds a new dialog that lists activity.consultants. That list holds whatever
 * ConsultantListCallback has stored by the time of the click, so it is empty if no successful
 * reply has arrived yet.
 */
package com.evtario.hotshot.activity;

import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;

import com.evtario.hotshot.R;

import app.ui.adapters.ConsultantStatusAdapter;

/**
 * Opens the consultant-status dialog over the signup screen's list. Choosing a row
 * (ConsultantSelectListener) or the close control (DismissDialogClickListener) closes it.
 */
class ConsultantDialogClickListener implements View.OnClickListener {
    final SignupActivity activity;

    ConsultantDialogClickListener(SignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Dialog dialog = new Dialog(activity.self);
        // The title bar must be removed before setContentView, or the request throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_consultant_status);

        RecyclerView statusList = (RecyclerView) dialog.findViewById(R.id.rv_consultant_status);
        statusList.setLayoutManager(new LinearLayoutManager(activity.self));
        ConsultantStatusAdapter adapter = new ConsultantStatusAdapter(activity, activity.consultants);
        // The select listener receives the dialog so that choosing a row can close it.
        adapter.setListener(new ConsultantSelectListener(this, dialog));
        statusList.setAdapter(adapter);

        dialog.findViewById(R.id.txt_consultant_dialog_close).setOnClickListener(new DismissDialogClickListener(this, dialog));
        dialog.show();
    }
}
