/*
 * Handles the result of the contact-us data request. The progress indicator is hidden on both
 * paths, a 200 response hands its data list to displayContacts, and a failure shows the shared
 * network error toast.
 */
package com.evtario.hotshot.activity;

import android.util.Log;
import android.widget.Toast;

import com.evtario.hotshot.R;
import com.evtario.hotshot.model.DataResponse;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ContactUsResponseCallback implements Callback<DataResponse> {
    final ContactUsActivity activity;

    ContactUsResponseCallback(ContactUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
        activity.setProgressVisible(false);
        // Any non-200 code only hides the progress indicator, with no message to the user.
        if (response.code() == 200 ) {
            Log.e(activity.TAG, "RESPONSE : " + new Gson().toJson(response.body().getData()));
            activity.displayContacts(response.body().getData());
        }
    }

    @Override
    public void onFailure(Call<DataResponse> call, Throwable throwable) {
        activity.setProgressVisible(false);
        Log.d(activity.TAG, "onFailure" + throwable.toString());
        // The leading space is part of the toast text.
        Toast.makeText(activity.self, " " + activity.self.getString(R.string.network_calling_error_msg), Toast.LENGTH_SHORT).show();
    }
}
