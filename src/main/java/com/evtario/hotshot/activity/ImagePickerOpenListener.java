/*
 * Click handler that delegates entirely to ImagePickerActivity.finishWithSelection and holds no
 * state beyond the activity.
 */
package com.evtario.hotshot.activity;

import android.view.View;

class ImagePickerOpenListener implements View.OnClickListener {
    final ImagePickerActivity activity;

    ImagePickerOpenListener(ImagePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithSelection();
    }
}
