/*
 * Maps the tapped entry of the photo source list to captureImage or pickImageFromGallery by
 * comparing its text, ignoring case, with Camera and Gallery.
 */
package com.evtario.hotshot.activity;

import android.content.DialogInterface;

class ProfilePhotoSourceListener implements DialogInterface.OnClickListener {
    final EditProfileActivity activity;
    final String[] options;

    ProfilePhotoSourceListener(EditProfileActivity activity, String[] options) {
        this.activity = activity;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes options, so options must follow the order of the items shown in the
        // dialog; any other label does nothing.
        String option = options[which];

        if (option.equalsIgnoreCase("Camera")) {
            activity.captureImage();
        } else if (option.equalsIgnoreCase("Gallery")) {
            activity.pickImageFromGallery();
        }
    }
}
