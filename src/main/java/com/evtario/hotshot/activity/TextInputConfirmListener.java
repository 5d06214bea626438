package com.evtario.hotshot.activity;

import android.view.View;

/**
 * Tapping the text field opens the prompt again, prefilled with the text shown now.
 */
class TextInputConfirmListener implements View.OnClickListener {
    final TextInputActivity activity;

    TextInputConfirmListener(TextInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.initialText = activity.textField.getText().toString();
        activity.showInputDialog();
    }
}
