/*
 * Builds the filter preview list for ImageEditorActivity, then posts a UI-thread refresh of the
 * filter adapter. A "normal" entry with no processor comes first, followed by one entry per filter
 * from FilterProvider. Every entry starts from the same 100x100 copy of the source bitmap.
 */
package com.evtario.hotshot.activity;

import android.graphics.Bitmap;

import com.evtario.hotshot.R;
import com.zomato.photofilters.imageprocessors.Filter;

import app.media.filters.FilterProvider;
import app.filter.FilterCache;
import app.filter.FilterItem;

class FilterThumbnailTask implements Runnable {
    final Bitmap bitmap;
    final ImageEditorActivity activity;

    FilterThumbnailTask(ImageEditorActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // Passing false skips bilinear filtering when scaling, which is enough for a small
        // thumbnail.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 100, 100, false);
        if (scaledBitmap == null) {
            return;
        }
        // FilterCache is static and shared, so it is emptied before each rebuild, along with
        // filterList, to avoid duplicated entries.
        FilterCache.clear();
        activity.filterList.clear();
        FilterItem none = new FilterItem();
        none.thumbnail = scaledBitmap;
        none.filterName = activity.getString(R.string.filter_normal);
        FilterCache.add(none);

        for (Filter filter : FilterProvider.getFilters(activity.activity)) {
            FilterItem sampleFilter = new FilterItem();

            sampleFilter.thumbnail = scaledBitmap;
            sampleFilter.processor = filter;
            sampleFilter.filterName = filter.getName();
            FilterCache.add(sampleFilter);
        }

        activity.filterList.addAll(FilterCache.applyThumbnails(activity.activity));

        // The adapter must be notified on the UI thread, so the refresh is posted there instead of
        // being called directly.
        activity.activity.runOnUiThread(new ThumbnailRefreshRunnable(this));
    }
}
