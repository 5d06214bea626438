/*
 * Opens FreeStyleEditorActivity from the collage screen without finishing it, so leaving the
 * editor lands back on the collage screen.
 */
package com.evtario.hotshot.activity;

import android.content.Intent;
import android.view.View;

class MyCollageEditorClickListener implements View.OnClickListener {
    final MyCollageActivity activity;

    MyCollageEditorClickListener(MyCollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity.context, FreeStyleEditorActivity.class));
    }
}
