package com.evtario.hotshot.activity;

import android.content.DialogInterface;

class TextInputCancelListener implements DialogInterface.OnClickListener {
    final TextInputActivity activity;

    TextInputCancelListener(TextInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only closes the dialog; textField keeps its previous text.
        dialog.cancel();
    }
}
