/*
 * Switches to background-colour mode: highlights this tab, resets the others, shows the colour
 * grid, and makes grid picks colour the text's background.
 */
package com.evtario.hotshot.activity;

import android.view.View;

class TextInputBgColorTabListener implements View.OnClickListener {
    final TextInputActivity activity;

    TextInputBgColorTabListener(TextInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.textColorLayout.setBackgroundResource(activity.defaultBg);
        activity.fontLayout.setBackgroundResource(activity.defaultBg);
        activity.bgColorLayout.setBackgroundResource(activity.selectedBg);
        activity.keyLayout.setBackgroundResource(activity.defaultBg);
        activity.fontPanel.setVisibility(View.GONE);
        activity.colorPanel.setVisibility(View.VISIBLE);
        activity.colorMode = false;
    }
}
