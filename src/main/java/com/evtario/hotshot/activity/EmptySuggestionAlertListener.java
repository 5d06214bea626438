/*
 * OK button of the alert shown for an empty suggestion; it only dismisses the alert, so the
 * suggestion dialog stays open for input.
 */
package com.evtario.hotshot.activity;

import android.content.DialogInterface;

class EmptySuggestionAlertListener implements DialogInterface.OnClickListener {
    final SuggestionSubmitListener submitListener;

    EmptySuggestionAlertListener(SuggestionSubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
