package com.evtario.hotshot.activity;

import android.graphics.Color;
import android.view.View;

/**
 * Takes the chosen background colour off the text again: it goes back to the starting
 * transparent one.
 */
class TextInputBackgroundResetListener implements View.OnClickListener {
    final TextInputActivity activity;

    TextInputBackgroundResetListener(TextInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.bgColor = Color.TRANSPARENT;
        activity.textField.setBackgroundColor(activity.bgColor);
    }
}
