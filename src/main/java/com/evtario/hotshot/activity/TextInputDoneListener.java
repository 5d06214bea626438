/*
 * Returns the edited text and its styling to the calling activity with RESULT_OK, then closes the
 * screen.
 */
package com.evtario.hotshot.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class TextInputDoneListener implements View.OnClickListener {
    final TextInputActivity activity;

    TextInputDoneListener(TextInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // These extra keys are the contract with the caller's result handling; renaming one here
        // breaks the reading side.
        intent.putExtra("text", activity.textField.getText().toString());
        intent.putExtra("typeface", activity.typefaceName);
        intent.putExtra("textcolor", activity.textColor);
        intent.putExtra("textbgcolor", activity.bgColor);
        intent.putExtra("fonttype", activity.fontType);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
