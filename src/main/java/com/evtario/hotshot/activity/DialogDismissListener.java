/*
 * Dismisses the dialog it was built with when the attached view is clicked; the activity reference
 * plays no part in the click.
 */
package com.evtario.hotshot.activity;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final GalleryViewerActivity activity;
    final Dialog dialog;

    DialogDismissListener(GalleryViewerActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
