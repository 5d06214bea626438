/*
 * Closes the sticker picker without setting a result, so the caller receives RESULT_CANCELED and
 * no sticker path.
 */
package com.evtario.hotshot.activity;

import android.view.View;

class StickerPickerCloseListener implements View.OnClickListener {
    final StickerPickerActivity activity;

    StickerPickerCloseListener(StickerPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
