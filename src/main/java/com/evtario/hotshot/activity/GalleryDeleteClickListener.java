/*
 * Deletes the image currently shown in GalleryViewerActivity after confirmation, then closes the
 * dialog and the viewer.
 */
package com.evtario.hotshot.activity;

import android.app.Dialog;
import android.view.View;

import app.base.BaseActivity;

class GalleryDeleteClickListener implements View.OnClickListener {
    final GalleryViewerActivity activity;
    final Dialog dialog;

    GalleryDeleteClickListener(GalleryViewerActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before the activity finishes. activity.position must be a valid
        // index into the static BaseActivity.selectedPaths.
        dialog.dismiss();

        // Delete the image at the current position
        activity.deleteImage(BaseActivity.selectedPaths.get(activity.position));
        // Close activity
        activity.finish();
    }
}
