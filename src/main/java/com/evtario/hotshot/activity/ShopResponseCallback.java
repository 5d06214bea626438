/*
 * Retrofit callback for the shop category request. Both callbacks first hide the progress
 * indicator. An HTTP 200 reply either fills the category list when its status is 1 or shows the
 * empty message; a network or conversion failure shows a short error toast instead.
 */
package com.evtario.hotshot.activity;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.evtario.hotshot.R;
import com.evtario.hotshot.model.ServiceCategoryResponse;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ShopResponseCallback implements Callback<ServiceCategoryResponse> {
    final ShopActivity activity;

    ShopResponseCallback(ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ServiceCategoryResponse> call, Response<ServiceCategoryResponse> response) {
        activity.setProgressVisible(false);
        try {
            // Any other HTTP code, such as 404 or 500, leaves the list and the empty text as they
            // were; only the indicator is hidden.
            if (response.code() == 200) {
                Log.e(activity.screenTag, "RESPONSE : " + new Gson().toJson(response.body().getData()));
                if (response.body().getStatus() == 1) {
                    activity.categoryList.setVisibility(View.VISIBLE);
                    activity.emptyText.setVisibility(View.GONE);
                    // The list is assigned before setupAdapter is called, and
                    // ShopItemClickListener later looks up tapped rows by position in this same
                    // list.
                    activity.shopCategories = response.body().getData();
                    activity.setupAdapter();
                } else {
                    // Any status other than 1, such as 0, hides the list and shows the fixed "No
                    // Shop Item Available" text.
                    activity.categoryList.setVisibility(View.GONE);
                    activity.emptyText.setVisibility(View.VISIBLE);
                    activity.emptyText.setText("No Shop Item Available");
                }
            }
        } catch (Exception e) {
            // Exceptions while reading the reply, such as body() returning null, end here. Hiding the
            // indicator again is harmless.
            activity.setProgressVisible(false);
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ServiceCategoryResponse> call, Throwable t) {
        activity.setProgressVisible(false);
        Log.d(activity.screenTag, "onFailure" + t.toString());
        Toast.makeText(activity.self, " " + activity.self.getString(R.string.network_calling_error_msg), Toast.LENGTH_SHORT).show();
    }
}
