/*
 * Handles the profile edit request's UserLoginResponse. Progress is hidden on every outcome. A 200
 * response with status 1 saves the returned User, opens OptionMenuActivity and finishes the edit
 * screen. Other statuses only toast the server message, and failures toast the network error.
 */
package com.evtario.hotshot.activity;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.evtario.hotshot.R;
import com.evtario.hotshot.model.User;
import com.evtario.hotshot.model.UserLoginResponse;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class EditProfileResponseCallback implements Callback<UserLoginResponse> {
    final EditProfileActivity activity;

    EditProfileResponseCallback(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<UserLoginResponse> call, Response<UserLoginResponse> response) {
        // Progress is controlled through EditProfileActivity's own activity field, not through the
        // outer reference.
        this.activity.activity.setProgressVisible(false);
        Log.e("response", response.code() + "_0");
        // A non-200 code hides progress and shows nothing else.
        if (response.code() == 200) {
            if (response.body().getStatus() == 1) {
                Log.e(this.activity.TAG, "RESPONSE : " + new Gson().toJson(response.body()));

                Toast.makeText(this.activity.activity, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                User user = response.body().getData();
                // saveUser runs before the next screen is started, so the stored profile is
                // already updated when OptionMenuActivity launches.
                this.activity.saveUser(user);
                this.activity.startActivity(new Intent(this.activity.activity, OptionMenuActivity.class));
                // Finishing removes the edit screen from the back stack, so Back from
                // OptionMenuActivity does not return to it.
                this.activity.finish();
            } else {
                Toast.makeText(this.activity.activity, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFailure(Call<UserLoginResponse> call, Throwable throwable) {
        activity.activity.setProgressVisible(false);
        Log.e(this.activity.TAG, throwable.toString());
        Toast.makeText(this.activity.activity, " " + this.activity.activity.getString(R.string.network_calling_error_msg), Toast.LENGTH_SHORT).show();
    }
}
