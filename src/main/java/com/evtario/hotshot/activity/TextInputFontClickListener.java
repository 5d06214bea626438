package com.evtario.hotshot.activity;

import android.view.View;
import android.widget.AdapterView;

import com.evtario.hotshot.utility.TypefaceCache;

/**
 * Font row tap: the font becomes typefaceName, its row alone is marked (flag 1) and the text
 * field shows it.
 */
class TextInputFontClickListener implements AdapterView.OnItemClickListener {
    final TextInputActivity activity;

    TextInputFontClickListener(TextInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.typefaceName = activity.fontNames.get(position);
        activity.fontFlags.clear();
        activity.populateFontFlags();
        activity.fontFlags.set(position, 1);
        activity.fontAdapter.notifyDataSetChanged();
        activity.typeface = TypefaceCache.getTypeface(activity, activity.typefaceName);
        activity.textField.setTypeface(activity.typeface);
    }
}
