/*
 * Click handler that finishes the shop screen when the view is tapped.
 */
package com.evtario.hotshot.activity;

import android.view.View;

class ShopFinishClickListener implements View.OnClickListener {
    final ShopActivity activity;

    ShopFinishClickListener(ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
