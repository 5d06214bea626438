/*
 * Handles a dashboard request that replies with a SimpleMessage. Progress is hidden, and a 200
 * response toasts the server's message. Failures show the shared network error toast.
 */
package com.evtario.hotshot.activity;

import android.util.Log;
import android.widget.Toast;

import com.evtario.hotshot.R;
import com.evtario.hotshot.model.SimpleMessage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class DashBoardResponseCallback implements Callback<SimpleMessage> {
    final DashBoardActivity activity;

    DashBoardResponseCallback(DashBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<SimpleMessage> call, Response<SimpleMessage> response) {
        activity.setProgressVisible(false);

        // The status field is not checked, so the message of any 200 body is shown.
        try {
            if (response.code() == 200) {
                // Concatenating with "" turns a null message into the text "null" instead of
                // throwing.
                Toast.makeText(activity.activity, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            activity.setProgressVisible(false);
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<SimpleMessage> call, Throwable throwable) {
        activity.setProgressVisible(false);
        Log.d("TAG", "onFailure" + throwable.toString());
        Toast.makeText(activity.activity, " " + activity.activity.getString(R.string.network_calling_error_msg), Toast.LENGTH_SHORT).show();
    }
}
