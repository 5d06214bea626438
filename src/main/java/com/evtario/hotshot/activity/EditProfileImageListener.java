/*
 * Glide request listener for the edit-profile screen that hides its progressBar when the image
 * request ends, whether the load succeeded or failed, so the spinner never outlives the request.
 */
package com.evtario.hotshot.activity;

import android.view.View;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class EditProfileImageListener implements RequestListener<String, GlideDrawable> {
    final EditProfileActivity activity;

    EditProfileImageListener(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        activity.progressBar.setVisibility(View.GONE);
        // Returning false, here and in onException, leaves the event unhandled, so Glide still
        // puts the image or its error drawable on the target as usual.
        return false;
    }

    @Override
    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        activity.progressBar.setVisibility(View.GONE);
        return false;
    }
}
