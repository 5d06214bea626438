/*
 * Opens ForgotPasswordActivity and finishes the login screen, so Back from the forgot-password
 * screen does not return to this login instance.
 */
package com.evtario.hotshot.activity;

import android.content.Intent;
import android.view.View;

class ForgotPasswordClickListener implements View.OnClickListener {
    final LoginActivity activity;

    ForgotPasswordClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity.context, ForgotPasswordActivity.class));
        activity.finish();
    }
}
