package com.evtario.hotshot.activity;

import android.graphics.Bitmap;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;

import app.base.BaseActivity.ItemClickListener;

class BackgroundTileClickListener implements ItemClickListener {

    final FreeStyleEditorActivity activity;

    BackgroundTileClickListener(FreeStyleEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes texture_names, so it must match the adapter order.
        Bitmap bitmap = activity.loadBitmapFromAsset(activity.texture_names.get(position));
        BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), bitmap);

        // With repeatBackground, the bitmap repeats on both axes. Otherwise the drawable keeps its
        // default and is drawn once, stretched to fill the layout.
        if (activity.repeatBackground) {
            Log.e("isRepeateModeOn", "isRepeateModeOn");
            drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        } else {
            Log.e("isRepeateModeOn_not", "isRepeateModeOn_not");
        }

        activity.contentLayout.setBackground(drawable);
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
