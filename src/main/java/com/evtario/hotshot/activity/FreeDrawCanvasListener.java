package com.evtario.hotshot.activity;

import android.graphics.Bitmap;

import com.evtario.hotshot.freedrawlib.FreeDrawView;

import app.base.BaseActivity;

class FreeDrawCanvasListener implements FreeDrawView.CanvasListener {

    final FreeDrawActivity activity;

    FreeDrawCanvasListener(FreeDrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCanvasCleared() {
    }

    @Override
    public void onCanvasChanged(Bitmap bitmap) {
        // Each change replaces the shared static drawingBitmap with the latest canvas; clearing
        // leaves it as it was.
        BaseActivity.drawingBitmap = bitmap;
    }
}
