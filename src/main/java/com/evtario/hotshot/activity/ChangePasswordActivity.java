/*
 * Lets the signed-in user change their password. onCreate reads the user id and wires the back and
 * save buttons to separate listener classes. validateInputs checks the currentPass, newPass and
 * newPassAgain fields, which must already be set and non-null. changePassword sends them with
 * userId and leaves the reply to ChangePasswordResponseCallback.
 */
package com.evtario.hotshot.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evtario.hotshot.R;

import app.api.ApiService;
import app.base.BaseActivity;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ChangePasswordActivity extends BaseActivity {
    static String TAG;
    ChangePasswordActivity self;
    EditText currentPassField, newPassAgainField, newPassField;
    LinearLayout backButton;
    Button saveButton;
    String currentPass, newPass, newPassAgain, userId;

    private void bindClickListeners() {
        backButton.setOnClickListener(new ChangePasswordCancelListener(this));
        saveButton.setOnClickListener(new ChangePasswordSubmitListener(this));
    }

    private void initViews() {
        backButton = (LinearLayout) findViewById(R.id.ll_change_pass_back);
        currentPassField = (EditText) findViewById(R.id.edit_current_pass);
        newPassField = (EditText) findViewById(R.id.edit_new_password);
        newPassAgainField = (EditText) findViewById(R.id.edit_new_password_again);
        saveButton = (Button) findViewById(R.id.btn_save);
        bindClickListeners();
    }

    /**
     * Shows progress, then queues the request asynchronously. An exception while building the call
     * is only printed.
     */
    final void changePassword() {
        try {
            this.self.setProgressVisible(true);
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.baseUrl("https://app-server.example/api/");
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
            // The arguments go as user id, new password, current password, and ApiService's
            // parameter order must match.
            retrofitBuilder.build().create(ApiService.class).changePassword(this.userId, this.newPass, this.currentPass).enqueue(new ChangePasswordResponseCallback(this));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Checks run in a fixed order, and only the first failure is shown as a long toast: empty
     * current, empty new, new equal to current ignoring case, empty confirmation, then mismatched
     * confirmation. Connectivity is checked last. For example, current "abc" with new "ABC" stops
     * at the third check.
     */
    final boolean validateInputs() {
        String msg = "";
        if (this.currentPass.length() == 0) {
            msg = this.self.getResources().getString(R.string.cur_pass_error);
        } else if (this.newPass.length() == 0) {
            msg = this.self.getResources().getString(R.string.new_pass_error);
        } else if (this.currentPass.equalsIgnoreCase(this.newPass)) {
            msg = this.self.getResources().getString(R.string.new_cur_pass_error);
        } else if (this.newPassAgain.length() == 0) {
            msg = this.self.getResources().getString(R.string.new_pass_again_error);
        } else if (this.newPass.equals(this.newPassAgain)) {
            if (BaseActivity.checkConnection(this.self)) {
                return true;
            }
            msg = "No internet connection found";
        } else {
            msg = this.self.getResources().getString(R.string.new_again_pass_error);
        }
        Toast.makeText(this.self, msg, Toast.LENGTH_LONG).show();
        return false;
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_change_password);
        this.self=this;
        // loadUser() must already return a user here, since getUserId is called on it directly.
        this.userId=loadUser().getUserId();
        initViews();
    }

    static {
        TAG = ChangePasswordActivity.class.getSimpleName();
    }
}
