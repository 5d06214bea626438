package com.evtario.hotshot.activity;

import android.content.DialogInterface;
import android.widget.EditText;

class TextInputOkListener implements DialogInterface.OnClickListener {

    final TextInputActivity activity;
    final EditText inputText;

    TextInputOkListener(TextInputActivity activity, EditText inputText) {
        this.activity = activity;
        this.inputText = inputText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog text is copied into textField only on OK; cancelling leaves it unchanged.
        activity.textField.setText(this.inputText.getText().toString());
    }
}
