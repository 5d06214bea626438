/*
 * Handles the sign-up reply for SignupActivity by hiding the progress indicator and showing the
 * server message. On status 1 it also opens LoginActivity and finishes the sign-up screen. A
 * network failure shows the generic network error toast.
 */
package com.evtario.hotshot.activity;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.evtario.hotshot.R;
import com.evtario.hotshot.model.StatusMessageReply;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class SignupCallback implements Callback<StatusMessageReply> {
    final SignupActivity activity;

    SignupCallback(SignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<StatusMessageReply> call, Response<StatusMessageReply> response) {
        activity.setProgressVisible(false);
        try {
            // Codes other than 200 only hide the progress and show no message.
            if (response.code() == 200) {
                String responseJson = new Gson().toJson(response.body());
                Log.e(activity.screenTag, "RESPONSE : " + responseJson);

                if (response.body().getStatus() == 1) {
                    // A successful reply uses a long toast, while other statuses use a short one.
                    Toast.makeText(activity.self, "" + response.body().getMessage(), Toast.LENGTH_LONG).show();
                    activity.startActivity(new Intent(activity.self, LoginActivity.class));
                    activity.finish();
                } else {
                    Toast.makeText(activity.self, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {

            // A null body or any thrown exception ends up here, where the progress is hidden
            // again.
            activity.setProgressVisible(false);
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<StatusMessageReply> call, Throwable t) {

        activity.setProgressVisible(false);
        Log.e(activity.screenTag, "onFailure" + t.toString());
        Toast.makeText(activity.self, " " + activity.self.getString(R.string.network_calling_error_msg), Toast.LENGTH_SHORT).show();
    }

}
