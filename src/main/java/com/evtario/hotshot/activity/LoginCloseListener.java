/*
 * Click handler that closes the login screen by finishing LoginActivity, with no other cleanup.
 */
package com.evtario.hotshot.activity;

import android.view.View;

class LoginCloseListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginCloseListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
