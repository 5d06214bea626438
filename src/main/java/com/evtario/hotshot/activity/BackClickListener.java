/*
 * Finishes the ForgotPasswordActivity passed to its constructor whenever the view this listener is
 * attached to gets clicked.
 */
package com.evtario.hotshot.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ForgotPasswordActivity activity;

    BackClickListener(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
