/*
 * Click handler on the profile screen that starts EditProfileActivity, using the profile screen's
 * profileActivity field as the launching context.
 */
package com.evtario.hotshot.activity;

import android.content.Intent;
import android.view.View;

class ProfileEditClickListener implements View.OnClickListener {
    final ProfileActivity activity;

    ProfileEditClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity.profileActivity, EditProfileActivity.class));
    }
}
