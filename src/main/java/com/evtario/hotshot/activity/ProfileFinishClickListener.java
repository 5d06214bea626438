/*
 * Click handler that finishes the profile screen when the view is tapped.
 */
package com.evtario.hotshot.activity;

import android.view.View;

class ProfileFinishClickListener implements View.OnClickListener {
    final ProfileActivity activity;

    ProfileFinishClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
