/*
 * Handles a StatusMessageAck reply on the profile screen. On 200 with status 1, it toasts the
 * message, saves login state 0, clears UserPreferences, starts DashBoardActivity and finishes this
 * screen. Other statuses only toast the message, and failures toast the network error.
 */
package com.evtario.hotshot.activity;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.evtario.hotshot.R;
import com.evtario.hotshot.model.StatusMessageAck;
import com.evtario.hotshot.utility.UserPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class EditProfileUpdateCallback implements Callback<StatusMessageAck> {
    final EditProfileActivity activity;

    EditProfileUpdateCallback(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<StatusMessageAck> call, Response<StatusMessageAck> response) {
        this.activity.activity.setProgressVisible(false);
        if (response.code() == 200) {
            if (response.body().getStatus() == 1) {
                Log.e(this.activity.TAG, "RESPONSE : " + response.body().getMessage());
                Toast.makeText(this.activity.activity, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();

                // State 0 here contrasts with the 1 written after a successful login; the clear
                // right after it means the dashboard starts with login state 0 and emptied
                // preferences.
                this.activity.saveLoginState(0);
                UserPreferences.clearPreferences(this.activity.activity);
                this.activity.startActivity(new Intent(this.activity.activity, DashBoardActivity.class));
                this.activity.finish();
            } else {
                Toast.makeText(this.activity.activity, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFailure(Call<StatusMessageAck> call, Throwable throwable) {
        activity.activity.setProgressVisible(false);
        Log.e(this.activity.TAG, throwable.toString());
        Toast.makeText(this.activity.activity, " " + this.activity.activity.getString(R.string.network_calling_error_msg), Toast.LENGTH_SHORT).show();
    }
}
