package com.evtario.hotshot.activity;

/**
 * Runs on the UI thread after FilterThumbnailTask fills filterList, and tells the filter adapter
 * to redraw.
 */
class ThumbnailRefreshRunnable implements Runnable {
    final FilterThumbnailTask task;

    ThumbnailRefreshRunnable(FilterThumbnailTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.filterAdapter.notifyDataSetChanged();
    }
}
