/*
 * Opens GalleryViewerActivity when a collage item is tapped, passing the tapped index as the
 * "position" extra; long presses do nothing.
 */
package com.evtario.hotshot.activity;

import android.content.Intent;
import android.view.View;

import app.base.BaseActivity;

class CollageItemClickListener implements BaseActivity.ItemClickListener {
    final MyCollageActivity activity;

    CollageItemClickListener(MyCollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, int position) {
        // The viewer is started from the collage screen's context and the collage screen is not
        // finished, so Back returns here.
        Intent intent = new Intent(activity.context, GalleryViewerActivity.class);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }

    @Override
    public void onItemLongClick(View v, int position) {

    }
}
