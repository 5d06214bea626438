/*
 * Opens LoginActivity on each click, using the SignupActivity's self field as the intent's
 * context.
 */
package com.evtario.hotshot.activity;

import android.content.Intent;
import android.view.View;

class LoginLinkClickListener implements View.OnClickListener {
    final SignupActivity activity;

    LoginLinkClickListener(SignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity.self,LoginActivity.class));

    }
}
