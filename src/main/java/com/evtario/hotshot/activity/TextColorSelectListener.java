/*
 * Applies a colour tapped in the grid either to the text or to its background box, depending on
 * the activity's colorMode flag.
 */
package com.evtario.hotshot.activity;

import android.view.View;

import app.base.BaseActivity;

class TextColorSelectListener implements BaseActivity.ItemClickListener {
    final TextInputActivity activity;

    TextColorSelectListener(TextInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, int position) {
        // Positions index activity.colors, the same list the grid's adapter was built from.
        if (activity.colorMode) {
            activity.textField.setTextColor(activity.colors.get(position));
            activity.textField.setHintTextColor(activity.colors.get(position));
            activity.textColor = activity.colors.get(position);
            // The parent background gets the contrasting colour; black text, for example, gives a
            // white backdrop.
            activity.parentLayout.setBackgroundColor(TextInputActivity.getContrastColor(activity.textField.getCurrentTextColor()));
        } else {
            activity.textField.setBackgroundColor(activity.colors.get(position));
            activity.bgColor = activity.colors.get(position);
        }
    }

    @Override
    public void onItemLongClick(View v, int position) {
    }
}
