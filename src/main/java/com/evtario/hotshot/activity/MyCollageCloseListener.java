/*
 * Click handler that closes the collage screen by finishing MyCollageActivity.
 */
package com.evtario.hotshot.activity;

import android.view.View;

class MyCollageCloseListener implements View.OnClickListener {
    final MyCollageActivity activity;

    MyCollageCloseListener(MyCollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
