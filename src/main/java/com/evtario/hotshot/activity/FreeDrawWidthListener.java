/*
 * Turns seek bar movement into the brush width of FreeDrawActivity's drawView, in dp.
 */
package com.evtario.hotshot.activity;

import android.widget.SeekBar;

class FreeDrawWidthListener implements SeekBar.OnSeekBarChangeListener {

    final FreeDrawActivity activity;

    FreeDrawWidthListener(FreeDrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // One is added so that progress 0 gives a 1 dp stroke and the width never reaches zero;
        // fromUser is ignored, so programmatic changes also apply.
        activity.drawView.setPaintWidthDp(progress + 1);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
