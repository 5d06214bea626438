package com.evtario.hotshot.activity;

import android.view.View;

/**
 * Close button for the news list.
 */
class NewsListCloseListener implements View.OnClickListener {
    final NewsListActivity activity;

    NewsListCloseListener(NewsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
