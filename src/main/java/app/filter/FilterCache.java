/*
 * Builds square filter-preview thumbnails from queued items. add queues an item in pendingItems;
 * applyThumbnails scales each pending item, runs its filter, appends it to processedItems and
 * returns that list; clear replaces both lists with new empty ones. All state is static, so every
 * caller shares the same two lists.
 */
package app.filter;

import android.content.Context;
import android.graphics.Bitmap;

import com.evtario.hotshot.R;

import java.util.ArrayList;
import java.util.List;

public final class FilterCache {

    private static List<FilterItem> processedItems = new ArrayList<FilterItem>(10);
    private static List<FilterItem> pendingItems = new ArrayList<FilterItem>(10);


    public static void add(FilterItem filterItem) {
        pendingItems.add(filterItem);
    }


    public static void clear() {
        pendingItems = new ArrayList<FilterItem>();
        processedItems = new ArrayList<FilterItem>();
    }


    // Scales each pending item to thumbnail size, applies its filter and collects it.
    public static List<FilterItem> applyThumbnails(Context context) {

        for (final FilterItem filterItem : pendingItems) {
            final int size = (int) context.getResources().getDimension(R.dimen.thumbnail_size);
            // Scaling comes first, so the filter runs on the small size by size copy, and the
            // item's thumbnail field is replaced by the result.
            filterItem.thumbnail = Bitmap.createScaledBitmap(filterItem.thumbnail, size, size, false);
            filterItem.thumbnail = filterItem.processor.processFilter(filterItem.thumbnail);
            processedItems.add(filterItem);
        }
        return processedItems;
    }

}
