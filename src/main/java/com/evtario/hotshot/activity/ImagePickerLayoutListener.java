/*
 * Sets the height of the picker's selected-items container once, just before it is first drawn, to
 * a dimension chosen by the session manager.
 */
package com.evtario.hotshot.activity;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import app.base.BaseActivity;

class ImagePickerLayoutListener implements ViewTreeObserver.OnPreDrawListener {
    final ImagePickerActivity activity;

    ImagePickerLayoutListener(ImagePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        // The listener removes itself first so it runs for a single frame only.
        activity.selectedContainer.getViewTreeObserver().removeOnPreDrawListener(this);
        // getDimension returns pixels as a float; the cast truncates, so 120.7 becomes 120.
        int recyclerHeight = (int) activity.getResources().getDimension(BaseActivity.sessionManager.getRecyclerHeightRes());
        ViewGroup.LayoutParams layoutParams = activity.selectedContainer.getLayoutParams();
        layoutParams.height = recyclerHeight;
        activity.selectedContainer.setLayoutParams(layoutParams);
        // Returning true lets the current frame draw.
        return true;
    }
}
