package com.evtario.hotshot.activity;

import android.view.View;

import com.bumptech.glide.load.c.a.b_2;
import com.bumptech.glide.request.b.j;
import com.bumptech.glide.request.c_2;

/**
 * Hides the shop screen's progress bar when the cover image request ends, on either outcome. Both
 * callbacks return false and do nothing else.
 */
class ShopImageLoadListener implements c_2<String, b_2> {

    final ShopResourceCallback parent;

    ShopImageLoadListener(ShopResourceCallback shopResourceCallback) {
        this.parent = shopResourceCallback;
    }

    @Override
    public boolean a(b_2 resource, String model, j<b_2> target, boolean fromMemoryCache, boolean firstResource) {
        this.parent.activity.progressBar.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean a(Exception exception, String model, j<b_2> target, boolean firstResource) {
        this.parent.activity.progressBar.setVisibility(View.GONE);
        return false;
    }
}
