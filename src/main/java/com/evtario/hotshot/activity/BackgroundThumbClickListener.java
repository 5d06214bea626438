/*
 * Handles taps on the background thumbnail strip of FreeStyleEditorActivity by switching which of
 * its three recyclers are shown. Position 0 refills the shared backgroundColors list from the
 * colors resource array and shows it through a ColorAdapter. Any other position turns tiling off
 * and loads the matching background pack asset folder.
 */
package com.evtario.hotshot.activity;

import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.evtario.hotshot.R;

import app.ui.adapters.ColorAdapter;
import app.base.BaseActivity.ItemClickListener;

class BackgroundThumbClickListener implements ItemClickListener {

    final FreeStyleEditorActivity activity;

    BackgroundThumbClickListener(FreeStyleEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Every tap first restores the default layout, with the background and thumb lists shown
        // and the color list hidden, and position 0 then overrides it.
        activity.backgroundRecycler.setVisibility(View.VISIBLE);
        activity.thumbRecycler.setVisibility(View.VISIBLE);
        activity.colorRecycler.setVisibility(View.GONE);

        Log.e("BG_THUMB", "Click on position : " + position);

        // The first thumb switches to the plain color list
        if (position == 0) {
            activity.backgroundRecycler.setVisibility(View.GONE);
            activity.thumbRecycler.setVisibility(View.VISIBLE);
            activity.colorRecycler.setVisibility(View.VISIBLE);

            // The list is cleared before refilling so that repeated taps on the first thumb do not
            // append the colors again.
            activity.backgroundColors.clear();
            String[] rawColors = activity.getApplicationContext().getResources().getStringArray(R.array.colors);
            for (String rawColor : rawColors) {
                // Color.parseColor throws IllegalArgumentException for an entry it cannot parse.
                int colorCode = Color.parseColor(rawColor);
                activity.backgroundColors.add(colorCode);
            }

            ColorAdapter colorAdapter = new ColorAdapter(activity.context, activity.backgroundColors);
            activity.colorRecycler.setAdapter(colorAdapter);
        } else {
            // With repeatBackground false, BackgroundTileClickListener applies pack backgrounds
            // without repeat tiling.
            activity.repeatBackground = false;
            // Thumb positions are offset by one for the color entry, so position 1 loads
            // background_pack_0 and position 3 loads background_pack_2.
            FreeStyleEditorActivity.loadBackground(activity, "backgrounds/background_pack_" + (position - 1));
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
