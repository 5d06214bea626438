/*
 * Handles the server's reply to a change-password request. Every outcome first hides the progress
 * indicator. An accepted change logs the user out locally and opens the dashboard, a rejected one
 * shows the server message, and a network failure shows a generic error string.
 */
package com.evtario.hotshot.activity;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.evtario.hotshot.R;
import com.evtario.hotshot.model.StatusMessageResponse;
import com.evtario.hotshot.utility.UserPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ChangePasswordResponseCallback implements Callback<StatusMessageResponse> {
    final ChangePasswordActivity activity;

    ChangePasswordResponseCallback(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<StatusMessageResponse> call, Response<StatusMessageResponse> response) {
        activity.self.setProgressVisible(false);

        // Only HTTP 200 is acted on; any other code just leaves the progress hidden with no
        // message shown.
        if (response.code() == 200) {
            // Status 1 in the body means the change was accepted; any other status only shows the
            // server's message.
            if (response.body().getStatus() == 1) {
                Log.e(ChangePasswordActivity.TAG, "RESPONSE : " + response.body().getMessage());

                Toast.makeText(activity.self, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();

                // clear all shared local data values
                activity.saveLoginState(0);
                UserPreferences.clearPreferences(activity.self);
                // Starting the dashboard and then finishing keeps the back button from returning
                // to this form.
                activity.startActivity(new Intent(activity.self, DashBoardActivity.class));
                activity.finish();

            } else {

                Toast.makeText(activity.self, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
            }

        }

    }

    @Override
    public void onFailure(Call<StatusMessageResponse> call, Throwable e) {
        activity.self.setProgressVisible(false);
        Log.e(ChangePasswordActivity.TAG, e.toString());

        Toast.makeText(activity.self, " " + activity.self.getString(R.string.network_calling_error_msg), Toast.LENGTH_SHORT).show();
    }
}
