/*
 * Receives the forgot-password reply for ForgotPasswordActivity, hides its progress indicator and
 * shows the server's message as a toast. A status of 1 also opens DashBoardActivity and finishes
 * the screen. A network failure shows the generic network error string instead.
 */
package com.evtario.hotshot.activity;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.evtario.hotshot.R;
import com.evtario.hotshot.model.StatusMessageResult;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ForgotPasswordCallback implements Callback<StatusMessageResult> {

    final ForgotPasswordActivity activity;

    ForgotPasswordCallback(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<StatusMessageResult> call, Response<StatusMessageResult> response) {
        activity.setProgressVisible(false);
        try {
            // Only HTTP 200 is handled; any other code just leaves the progress hidden and shows
            // no message.
            if (response.code() == 200) {
                String responseJson = new Gson().toJson(response.body());
                Log.e(activity.TAG, "RESPONSE : " + responseJson);

                if (response.body().getStatus() == 1) {
                    // Concatenating with an empty string turns a null message into the text "null"
                    // rather than passing null to the toast.
                    Toast.makeText(activity.context, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();

                    activity.startActivity(new Intent(activity.context, DashBoardActivity.class));
                    activity.finish();
                } else {
                    Toast.makeText(activity.context, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {

            // A null body or any other exception ends up here, where the progress is hidden again
            // and the trace is printed.
            activity.setProgressVisible(false);
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<StatusMessageResult> call, Throwable t) {

        activity.setProgressVisible(false);
        Log.e(activity.TAG, "onFailure" + t.toString());
        Toast.makeText(activity.context, " " + activity.context.getString(R.string.network_calling_error_msg), Toast.LENGTH_SHORT).show();
    }
}
