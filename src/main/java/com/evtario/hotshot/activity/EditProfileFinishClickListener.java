/*
 * Click handler that finishes the edit-profile screen when the view is tapped.
 */
package com.evtario.hotshot.activity;

import android.view.View;

class EditProfileFinishClickListener implements View.OnClickListener {
    final EditProfileActivity activity;

    EditProfileFinishClickListener(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
