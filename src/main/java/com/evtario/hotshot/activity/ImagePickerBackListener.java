package com.evtario.hotshot.activity;

import android.app.Activity;
import android.view.View;

import com.evtario.hotshot.R;

/**
 * Back button of the image picker. context must be an Activity, or the cast throws.
 */
class ImagePickerBackListener implements View.OnClickListener {
    final ImagePickerActivity activity;

    ImagePickerBackListener(ImagePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ((Activity) activity.context).onBackPressed();
        // The title goes back to the album chooser prompt after going back.
        activity.titleView.setText(activity.getResources().getString(R.string.txt_choose_album));
    }
}
