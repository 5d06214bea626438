/*
 * On Android 6.0 (API 23) and newer, where dangerous permissions are granted at runtime, a tap
 * first requests permissions; on older versions it opens the image picker dialog directly.
 */
package com.evtario.hotshot.activity;

import android.os.Build;
import android.view.View;

class StoragePermissionClickListener implements View.OnClickListener {

    final EditProfileActivity activity;

    StoragePermissionClickListener(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions();
        } else {
            activity.showImagePickerDialog();
        }

    }
}
