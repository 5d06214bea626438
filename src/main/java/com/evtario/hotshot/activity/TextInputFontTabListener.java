/*
 * Shows the font list in place of the colour grid and highlights the font tab; colorMode is left
 * unchanged.
 */
package com.evtario.hotshot.activity;

import android.view.View;

class TextInputFontTabListener implements View.OnClickListener {
    final TextInputActivity activity;

    TextInputFontTabListener(TextInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.fontLayout.setBackgroundResource(activity.selectedBg);
        activity.textColorLayout.setBackgroundResource(activity.defaultBg);
        activity.bgColorLayout.setBackgroundResource(activity.defaultBg);
        activity.keyLayout.setBackgroundResource(activity.defaultBg);
        activity.fontPanel.setVisibility(View.VISIBLE);
        activity.colorPanel.setVisibility(View.GONE);
    }
}
