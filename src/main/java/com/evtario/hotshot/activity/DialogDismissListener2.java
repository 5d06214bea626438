package com.evtario.hotshot.activity;

import android.content.DialogInterface;

/**
 * Closes only the "enter your suggestion" alert. The suggestion dialog beneath it stays open.
 */
class DialogDismissListener2 implements DialogInterface.OnClickListener {
    final SuggestionSubmitListener submitListener;

    DialogDismissListener2(SuggestionSubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    @Override
    public void onClick(DialogInterface narrow, int which) {
        narrow.dismiss();
    }
}
