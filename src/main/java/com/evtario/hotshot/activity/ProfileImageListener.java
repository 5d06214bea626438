/*
 * Glide request listener for the profile screen that hides imageProgress once the image request
 * ends, whether it loaded or failed.
 */
package com.evtario.hotshot.activity;

import android.view.View;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class ProfileImageListener implements RequestListener<String, GlideDrawable> {
    final ProfileActivity activity;

    ProfileImageListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        activity.imageProgress.setVisibility(View.GONE);
        // False leaves the event unhandled, so Glide still applies the image or its error drawable
        // to the target; onException returns the same.
        return false;
    }

    @Override
    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        activity.imageProgress.setVisibility(View.GONE);
        return false;
    }
}
