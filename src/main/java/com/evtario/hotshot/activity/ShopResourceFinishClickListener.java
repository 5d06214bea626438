/*
 * Click handler that finishes the shop resource screen when the view is tapped.
 */
package com.evtario.hotshot.activity;

import android.view.View;

class ShopResourceFinishClickListener implements View.OnClickListener {
    final ShopResourceActivity activity;

    ShopResourceFinishClickListener(ShopResourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
