/*
 * Validates the login form before LoginActivity.callLogin runs. It checks email, then password,
 * then network connectivity, stopping at the first failure with a toast.
 */
package com.evtario.hotshot.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.base.BaseActivity;

class LoginValidationListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginValidationListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String message = null;
        int length = Toast.LENGTH_LONG;
        // trim makes whitespace-only input count as empty, so "   " fails this check.
        if (TextUtils.isEmpty(activity.emailInput.getText().toString().trim())) {
            message = "please enter email ";
            Toast.makeText(activity.context, message, length).show();
        } else {
            if (TextUtils.isEmpty(activity.passwordInput.getText().toString().trim())) {
                message = "Please enter password";
                Toast.makeText(activity.context, message, length).show();
            } else {
                if (!BaseActivity.checkConnection(activity.context)) {
                    message = "No internet connection found";
                    // Only the connectivity message uses the short duration; the input errors keep
                    // LENGTH_LONG.
                    length = Toast.LENGTH_SHORT;
                    Toast.makeText(activity.context, message, length).show();
                } else {
                    // Reached only when both fields are non-blank and checkConnection returns
                    // true; the email format is not checked here.
                    activity.callLogin();
                }
            }
        }
    }
}
