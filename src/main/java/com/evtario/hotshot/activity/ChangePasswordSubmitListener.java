/*
 * Reads the three password fields on submit and sends the change request only when the activity's
 * validation passes.
 */
package com.evtario.hotshot.activity;

import android.view.View;

class ChangePasswordSubmitListener implements View.OnClickListener {
    final ChangePasswordActivity activity;

    ChangePasswordSubmitListener(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The strings are stored on the activity before validateInputs and changePassword run;
        // changePassword is called only when validateInputs returns true.
        activity.currentPass = activity.currentPassField.getText().toString();
        activity.newPass = activity.newPassField.getText().toString();
        activity.newPassAgain = activity.newPassAgainField.getText().toString();

        if (activity.validateInputs()) {
            activity.changePassword();
        }
    }
}
