/*
 * Handles the shop banner list reply for ShopResourceActivity. On a 200 reply with status 1 it
 * stores the list, rebuilds the adapter, and shows the first item's title and cover, loading the
 * cover through Glide with ShopImageLoadListener. Any other status hides the list and shows an
 * empty message. A network failure hides progress and shows a toast.
 */
package com.evtario.hotshot.activity;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.evtario.hotshot.R;
import com.evtario.hotshot.model.BannerListResponse;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ShopResourceCallback implements Callback<BannerListResponse> {

    final ShopResourceActivity activity;

    ShopResourceCallback(ShopResourceActivity shopResourceActivity) {
        this.activity = shopResourceActivity;
    }

    @Override
    public void onResponse(Call<BannerListResponse> call, Response<BannerListResponse> response) {

        // Progress is hidden first, so it goes away for every reply code, including non-200
        // replies that change nothing else.
        this.activity.setProgressVisible(false);
        try {
            if (response.code() == 200) {
                Log.e(this.activity.screenTag, "RESPONSE : " + new Gson().toJson(response.body().getData()));
                // 1 is the only status treated as success.
                if (response.body().getStatus() == 1) {
                    this.activity.resourceList.setVisibility(View.VISIBLE);
                    this.activity.emptyText.setVisibility(View.GONE);
                    this.activity.resources = response.body().getData();
                    this.activity.setupAdapter();
                    // Title and cover come from the first item. An empty data list has none, so
                    // only the cover's progress is hidden.
                    if (response.body().getData().isEmpty()) {
                        this.activity.progressBar.setVisibility(View.GONE);
                        return;
                    }
                    // The first item's title becomes the screen title.
                    this.activity.categoryTitle.setText(response.body().getData().get(0).getTitle());
                    DrawableTypeRequest<String> imageBuilder = Glide.with(this.activity.self)
                            .load(response.body().getData().get(0).getImage());
                    imageBuilder.listener(new ShopImageLoadListener(this));
                    imageBuilder.into(this.activity.coverImage);

                } else {
                    this.activity.resourceList.setVisibility(View.GONE);
                    this.activity.emptyText.setVisibility(View.VISIBLE);
                    this.activity.emptyText.setText("No Shop Item Available");
                }
            }
        } catch (Exception exception) {
            // A null body or any other runtime error while reading the reply ends here and is only
            // printed.
            this.activity.setProgressVisible(false);
            exception.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<BannerListResponse> call, Throwable th) {
        // onFailure covers replies that never arrived, such as connection errors, not non-200
        // codes.
        this.activity.setProgressVisible(false);
        Log.d(this.activity.screenTag, "onFailure" + th.toString());
        Toast.makeText(this.activity.self, " " + this.activity.self.getString(R.string.network_calling_error_msg), Toast.LENGTH_SHORT).show();
    }
}
