/*
 * Applies a tapped swatch to the drawing, where the position indexes FreeDrawActivity's colors
 * list and must therefore match the adapter order, and the value found becomes the drawView paint
 * color.
 */
package com.evtario.hotshot.activity;

import android.view.View;

import app.base.BaseActivity.ItemClickListener;

class FreeDrawColorListener implements ItemClickListener {
    final FreeDrawActivity activity;

    FreeDrawColorListener(FreeDrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        int colorValue = activity.colors.get(position);
        activity.drawView.setPaintColor(colorValue);
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
