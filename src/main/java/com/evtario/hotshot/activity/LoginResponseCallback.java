/*
 * Handles the login request's UserProfileResponse for LoginActivity. Progress is hidden first. A
 * 200 response with status 1 toasts the message, saves login state 1 and the returned User, opens
 * DashBoardActivity and finishes login. Other statuses toast the server message, non-200 codes do
 * nothing more, and failures toast the shared error.
 */
package com.evtario.hotshot.activity;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.evtario.hotshot.R;
import com.evtario.hotshot.model.User;
import com.evtario.hotshot.model.UserProfileResponse;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class LoginResponseCallback implements Callback<UserProfileResponse> {
    final LoginActivity activity;

    LoginResponseCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<UserProfileResponse> call, Response<UserProfileResponse> response) {
        activity.setProgressVisible(false);

        // Exceptions while reading the body are caught; the catch hides progress again and prints
        // the trace, leaving the user on the login screen with no message.
        try {
            if (response.code() == 200) {

                Log.e(activity.logTag, "RESPONSE : " +
                        new Gson().toJson(response.body()));

                if (response.body().getStatus() == 1) {
                    Toast.makeText(activity.context, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    // The login state and the user are both written before DashBoardActivity is
                    // started.
                    activity.saveLoginState(1);
                    User user = response.body().getData();
                    activity.saveUser(user);
                    activity.startActivity(new Intent(activity.context, DashBoardActivity.class));
                    // Finishing keeps the login screen off the back stack, so Back from the
                    // dashboard does not return to it.
                    activity.finish();
                } else {
                    Toast.makeText(activity.context, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            activity.setProgressVisible(false);
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(Call<UserProfileResponse> call, Throwable throwable) {
        activity.setProgressVisible(false);
        Log.d(activity.logTag, "onFailure" + throwable.toString());
        Toast.makeText(activity.context, " " + activity.context.getString(R.string.network_calling_error_msg), Toast.LENGTH_SHORT).show();
    }
}
