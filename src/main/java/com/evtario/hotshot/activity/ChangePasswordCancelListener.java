/*
 * Closes the change-password screen when the attached view is clicked by finishing the activity,
 * without submitting anything.
 */
package com.evtario.hotshot.activity;

import android.view.View;

class ChangePasswordCancelListener implements View.OnClickListener {
    final ChangePasswordActivity activity;

    ChangePasswordCancelListener(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
