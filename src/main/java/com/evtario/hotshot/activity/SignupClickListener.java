/*
 * On each click, checks the SignupActivity's form in a fixed order and shows a toast for only the
 * first failure, so each click gives at most one message. signUp runs only after every check
 * passes and BaseActivity.checkConnection reports a connection; otherwise a no-connection toast is
 * shown.
 */
package com.evtario.hotshot.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.base.BaseActivity;

class SignupClickListener implements View.OnClickListener {
    final SignupActivity activity;

    SignupClickListener(SignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(activity.firstNameInput.getText().toString().trim())) {
            Toast.makeText(activity.self, "Please enter first name", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(activity.lastNameInput.getText().toString().trim())) {
            Toast.makeText(activity.self, "Please enter last name", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(activity.emailInput.getText().toString().trim())) {
            Toast.makeText(activity.self, "Please enter email", Toast.LENGTH_LONG).show();
        } else if (!BaseActivity.isValidEmail(activity.emailInput.getText().toString())) {
            Toast.makeText(activity.self, "Please enter a valid email address", Toast.LENGTH_LONG).show();
        } else if (!activity.confirmEmailInput.getText().toString().trim().equalsIgnoreCase(activity.emailInput.getText().toString().trim())) {
            Toast.makeText(activity.self, "Please enter same email address", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(activity.phoneInput.getText().toString().trim())) {
            Toast.makeText(activity.self, "Please enter phone number", Toast.LENGTH_LONG).show();
        } else if (activity.selectedConsultant.isEmpty()) {
            Toast.makeText(activity.self, "Please select mary kay consultant status", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(activity.passwordInput.getText().toString().trim())) {
            Toast.makeText(activity.self, "Please enter password", Toast.LENGTH_LONG).show();
        } else if (activity.passwordInput.getText().toString().length() < 6) {
            Toast.makeText(activity.self, "Password must be 6 character ", Toast.LENGTH_LONG).show();
        } else {
            if (BaseActivity.checkConnection(activity.self)) {
                activity.signUp();
            } else {
                Toast.makeText(activity.self, "No internet connection found", Toast.LENGTH_SHORT).show();
            }


        }
    }

}
