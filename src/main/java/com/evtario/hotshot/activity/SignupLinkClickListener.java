/*
 * Switches from login to SignupActivity and finishes the login screen, so it is not left
 * underneath signup.
 */
package com.evtario.hotshot.activity;

import android.content.Intent;
import android.view.View;

class SignupLinkClickListener implements View.OnClickListener {
    final LoginActivity activity;

    SignupLinkClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity.context, SignupActivity.class));
        activity.finish();
    }
}
