/*
 * Submit handler for the suggestion EditTextDialog. An empty suggestion field raises a
 * non-cancelable alert and keeps the dialog open. Otherwise the name, email-field and suggestion
 * texts go to DashBoardActivity.sendSuggestion and the dialog is cancelled.
 */
package com.evtario.hotshot.activity;

import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import app.dialog.EditTextDialog;

class SuggestionSubmitListener implements View.OnClickListener {
    final DashBoardActivity activity;
    final EditTextDialog dialog;

    SuggestionSubmitListener(DashBoardActivity activity, EditTextDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only the suggestion is required, so empty name or email still submit; whitespace counts
        // as text because nothing is trimmed.
        if (TextUtils.isEmpty(dialog.views.reasonField.getText().toString())) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
            alertDialog.setTitle("Hot Shot Pics");
            alertDialog.setMessage("Please enter your suggestion");
            alertDialog.setCancelable(false);
            alertDialog.setPositiveButton("Ok", new EmptySuggestionAlertListener(this));
            alertDialog.show();
        } else {
            String name = dialog.views.nameField.getText().toString();
            // The text of emailField is passed in the argument named mobile.
            String mobile = dialog.views.emailField.getText().toString();
            String suggestion = dialog.views.reasonField.getText().toString();
            activity.sendSuggestion(name, mobile, suggestion);
            // The dialog is cancelled only after all three fields have been read and
            // sendSuggestion has been called.
            dialog.cancel();
        }
    }
}
