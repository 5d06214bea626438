package com.evtario.hotshot.activity;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.evtario.hotshot.R;
import com.evtario.hotshot.model.BannerListResponse;
import com.google.gson.j;

import d.b_2;
import d.d_2;
import d.u;

/**
 * Fills the shop screen from the banner list response. Progress is hidden first, so it goes away
 * on every path.
 */
class ShopResourceCallback implements d_2<BannerListResponse> {

    final ShopResourceActivity activity;

    ShopResourceCallback(ShopResourceActivity shopResourceActivity) {
        this.activity = shopResourceActivity;
    }

    @Override
    public void a(b_2<BannerListResponse> call, u<BannerListResponse> response) {

        this.activity.setProgressVisible(false);
        try {
            // Only a value of 200 is handled. Anything else leaves the screen unchanged apart from
            // the hidden progress.
            if (response.b() == 200) {
                Log.e(this.activity.screenTag, "RESPONSE : " + new j().a(response.a().getData()));
                if (response.a().getStatus().intValue() == 1) {
                    this.activity.resourceList.setVisibility(View.VISIBLE);
                    this.activity.emptyText.setVisibility(View.GONE);
                    this.activity.resources = response.a().getData();
                    this.activity.setupAdapter();
                    // Title and cover come from the first item. With an empty data list get(0)
                    // throws, and the catch below swallows it after the list and adapter are
                    // already shown.
                    this.activity.categoryTitle.setText(response.a().getData().get(0).getTitle());
                    com.bumptech.glide.d_2 imageBuilder = com.bumptech.glide.i.a(this.activity.self)
                            .a(response.a().getData().get(0).getImage());
                    imageBuilder.a_12(new ShopImageLoadListener(this));
                    imageBuilder.a(this.activity.coverImage);

                } else {
                    this.activity.resourceList.setVisibility(View.GONE);
                    this.activity.emptyText.setVisibility(View.VISIBLE);
                    this.activity.emptyText.setText("No Shop Item Available");
                }
            }
        } catch (Exception exception) {
            this.activity.setProgressVisible(false);
            exception.printStackTrace();
        }
    }

    @Override
    public void a(b_2<BannerListResponse> call, Throwable th) {
        this.activity.setProgressVisible(false);
        Log.d(this.activity.screenTag, "onFailure" + th.toString());
        Toast.makeText(this.activity.self, " " + this.activity.self.getString(R.string.network_calling_error_msg), Toast.LENGTH_SHORT).show();
    }
}
