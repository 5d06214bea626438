package com.evtario.hotshot.activity;

import android.view.View;

/**
 * Hides the profile image progress indicator whichever callback fires, success or failure, so the
 * spinner never stays on screen.
 */
class ProfileImageListener implements com.bumptech.glide.request.c_2<String, com.bumptech.glide.load.c.a.b_2> {
    final ProfileActivity activity;

    ProfileImageListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean a(com.bumptech.glide.load.c.a.b_2 resource, String model, com.bumptech.glide.request.b.j<com.bumptech.glide.load.c.a.b_2> target, boolean isFromMemoryCache, boolean isFirstResource) {
        activity.imageProgress.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean a(Exception e, String model, com.bumptech.glide.request.b.j<com.bumptech.glide.load.c.a.b_2> target, boolean isFirstResource) {
        activity.imageProgress.setVisibility(View.GONE);
        return false;
    }
}
