/*
 * Returns the tapped sticker to the caller: the position indexes stickerUrls, and that entry is
 * sent back under the stickerpath extra with RESULT_OK before the picker closes.
 */
package com.evtario.hotshot.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.base.BaseActivity.ItemClickListener;

class StickerClickListener implements ItemClickListener {
    final StickerPickerActivity activity;

    StickerClickListener(StickerPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        String imagePath = activity.stickerUrls.get(position);

        Intent intent = new Intent();
        intent.putExtra("stickerpath", imagePath);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
