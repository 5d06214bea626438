package com.evtario.hotshot.activity;

import android.view.View;

/**
 * Closes the screen without setResult, so the caller gets RESULT_CANCELED.
 */
class TextInputCloseListener implements View.OnClickListener {
    final TextInputActivity activity;

    TextInputCloseListener(TextInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
