/*
 * Handles the dashboard banner-images request and drives bannerList from it. The progress
 * indicator is hidden first. On a 200 response, the body's status decides between filling the list
 * through banners and setBannerAdapter, or hiding the list. A failure shows the shared network
 * error toast.
 */
package com.evtario.hotshot.activity;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.evtario.hotshot.R;
import com.evtario.hotshot.model.ImagesResponse;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class DashBoardDataCallback implements Callback<ImagesResponse> {
    final DashBoardActivity activity;

    DashBoardDataCallback(DashBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ImagesResponse> call, Response<ImagesResponse> response) {
        activity.setProgressVisible(false);

        // Any exception while reading the body is caught here; the catch hides progress again and
        // prints the trace, leaving bannerList as it was.
        try {
            // A non-200 code falls through with no change to the list and no message.
            if (response.code() == 200) {

                Log.e("Dashboard", "RESPONSE : " +
                        new Gson().toJson(response.body().getData()));

                // Status 1 shows the list, replaces banners and rebuilds the adapter. Any
                // other status hides the list.
                if (response.body().getStatus() == 1) {
                    activity.bannerList.setVisibility(View.VISIBLE);
                    // banners is replaced before setBannerAdapter is called, so the adapter is
                    // rebuilt after the new data is stored.
                    activity.banners = response.body().getData();
                    activity.setBannerAdapter();
                } else {
                    activity.bannerList.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            activity.setProgressVisible(false);
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ImagesResponse> call, Throwable throwable) {
        activity.setProgressVisible(false);
        Log.d("DashBoard", "onFailure" + throwable.toString());
        Toast.makeText(activity.activity, " " + activity.activity.getString(R.string.network_calling_error_msg), Toast.LENGTH_SHORT).show();
    }
}
