/*
 * On each click, checks the email field of the given ForgotPasswordActivity and calls its
 * submitEmail only when the trimmed text is non-empty, passes BaseActivity.isValidEmail and a
 * connection check succeeds. Otherwise it shows a toast for the first check that failed.
 */
package com.evtario.hotshot.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.base.BaseActivity;

class ResetPasswordClickListener implements View.OnClickListener {
    final ForgotPasswordActivity activity;

    ResetPasswordClickListener(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(activity.emailInput.getText().toString().trim())) {
            Toast.makeText(activity.context, "Please enter email", Toast.LENGTH_LONG).show();
        } else if (!BaseActivity.isValidEmail(activity.emailInput.getText().toString())) {
            Toast.makeText(activity.context, "Please enter a valid email address", Toast.LENGTH_LONG).show();
        } else if (BaseActivity.checkConnection(activity.context)) {
            activity.submitEmail();
        } else {
            Toast.makeText(activity.context, "No internet connection found", Toast.LENGTH_SHORT).show();
        }
    }

}
