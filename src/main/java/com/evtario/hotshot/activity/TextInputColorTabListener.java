/*
 * Switches to text-colour mode: highlights this tab, resets the others, shows the colour grid, and
 * makes grid picks colour the text itself.
 */
package com.evtario.hotshot.activity;

import android.view.View;

class TextInputColorTabListener implements View.OnClickListener {
    final TextInputActivity activity;

    TextInputColorTabListener(TextInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.textColorLayout.setBackgroundResource(activity.selectedBg);
        activity.fontLayout.setBackgroundResource(activity.defaultBg);
        activity.bgColorLayout.setBackgroundResource(activity.defaultBg);
        activity.keyLayout.setBackgroundResource(activity.defaultBg);
        activity.fontPanel.setVisibility(View.GONE);
        activity.colorPanel.setVisibility(View.VISIBLE);
        activity.colorMode = true;
    }
}
