package com.evtario.hotshot.activity;

import android.view.View;

/**
 * Hides the profile image progress indicator whichever callback fires, success or failure, so the
 * spinner never stays on screen.
 */
class ProfileImageListener implements com.bumptech.glide.request.RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable> {
    final ProfileActivity activity;

    ProfileImageListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, String model, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        activity.imageProgress.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onException(Exception e, String model, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFirstResource) {
        activity.imageProgress.setVisibility(View.GONE);
        return false;
    }
}
