/*
 * Handles the reply to the consultant status request for the signup screen. A successful reply
 * replaces the screen's list contents, and a failure logs the error and shows a toast.
 */
package com.evtario.hotshot.activity;

import android.util.Log;
import android.widget.Toast;

import com.evtario.hotshot.R;
import com.evtario.hotshot.model.ConsultantListResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fills the signup screen's consultant list on status 1, in the server's order.
 */
class ConsultantListCallback implements Callback<ConsultantListResponse> {
    final SignupActivity activity;

    ConsultantListCallback(SignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ConsultantListResponse> call, Response<ConsultantListResponse> response) {
        // The body is read only after a 200. Any other code, or a status other than 1, keeps the
        // previous list and shows nothing.
        if (response.code() == 200 && response.body().getStatus() == 1) {
            // Clearing and refilling the list keeps the same list object, so any holder of it sees
            // the new entries.
            activity.consultants.clear();
            activity.consultants.addAll(response.body().getData());
        }
    }

    @Override
    public void onFailure(Call<ConsultantListResponse> call, Throwable t) {
        Log.e(activity.screenTag, "onFailure" + t.toString());
        Toast.makeText(activity.self, " " + activity.self.getString(R.string.network_calling_error_msg), Toast.LENGTH_SHORT).show();
    }
}
