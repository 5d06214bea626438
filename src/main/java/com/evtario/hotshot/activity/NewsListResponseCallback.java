/*
 * Fills the news screen from a NoticeListResponse. Progress is hidden first. A 200 response with
 * status 1 shows recyclerView, hides emptyText, stores the items in newsItems and calls showNews.
 * Any other status swaps in the empty text, and failures toast the shared network error.
 */
package com.evtario.hotshot.activity;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.evtario.hotshot.R;
import com.evtario.hotshot.model.NoticeListResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class NewsListResponseCallback implements Callback<NoticeListResponse> {
    final NewsListActivity activity;

    NewsListResponseCallback(NewsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<NoticeListResponse> call, Response<NoticeListResponse> response) {
        activity.setProgressVisible(false);

        // A non-200 code, or an exception caught below, leaves both views as they were.
        try {
            if (response.code() == 200) {

                // recyclerView and emptyText are toggled as a pair, so exactly one of them is
                // visible after a 200 reply.
                if (response.body().getStatus() == 1) {
                    activity.recyclerView.setVisibility(View.VISIBLE);
                    activity.emptyText.setVisibility(View.GONE);

                    // newsItems is assigned before showNews is called.
                    activity.newsItems = response.body().getData();
                    activity.showNews();
                } else {
                    activity.recyclerView.setVisibility(View.GONE);
                    activity.emptyText.setVisibility(View.VISIBLE);
                    activity.emptyText.setText("No News Available");
                }
            }
        } catch (Exception e) {
            activity.setProgressVisible(false);
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<NoticeListResponse> call, Throwable throwable) {
        activity.setProgressVisible(false);
        Log.d(activity.logTag, "onFailure" + throwable.toString());
        Toast.makeText(activity.self, " " + activity.self.getString(R.string.network_calling_error_msg), Toast.LENGTH_SHORT).show();
    }
}
