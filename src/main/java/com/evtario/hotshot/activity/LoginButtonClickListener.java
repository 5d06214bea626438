/*
 * Lets another view start the Facebook login flow by routing its clicks to facebookLoginButton,
 * whose own registered callback then handles the result.
 */
package com.evtario.hotshot.activity;

import android.view.View;

/**
 * Forwards to facebookLoginButton's own click handling.
 */
class LoginButtonClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginButtonClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.facebookLoginButton.performClick();
    }
}
