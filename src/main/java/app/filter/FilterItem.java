package app.filter;

import android.graphics.Bitmap;

public class FilterItem {


    /**
     * Thumbnail starts null and must be set before FilterCache.applyThumbnails scales it.
     */
    public FilterItem() {
        this.thumbnail = null;
        this.processor = new com.zomato.photofilters.imageprocessors.Filter();
    }

    public Bitmap thumbnail;
    public com.zomato.photofilters.imageprocessors.Filter processor;
    public String filterName;
}
