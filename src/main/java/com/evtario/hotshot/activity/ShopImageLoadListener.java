/*
 * Hides the shop screen's progress bar once the cover image request ends, whether the image loaded
 * or failed. Both callbacks return false, so Glide still handles the outcome itself, setting the
 * image on the target or running its own failure handling.
 */
package com.evtario.hotshot.activity;

import android.view.View;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class ShopImageLoadListener implements RequestListener<String, GlideDrawable> {

    final ShopResourceCallback parent;

    ShopImageLoadListener(ShopResourceCallback shopResourceCallback) {
        this.parent = shopResourceCallback;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean fromMemoryCache, boolean firstResource) {
        this.parent.activity.progressBar.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onException(Exception exception, String model, Target<GlideDrawable> target, boolean firstResource) {
        this.parent.activity.progressBar.setVisibility(View.GONE);
        return false;
    }
}
