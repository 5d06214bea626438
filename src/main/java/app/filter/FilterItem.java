package app.filter;

import android.graphics.Bitmap;

public class FilterItem {


    /**
     * Thumbnail starts null and must be set before FilterCache.applyThumbnails scales it.
     */
    public FilterItem() {
        this.thumbnail = null;
        this.processor = new com.zomato.photofilters.imageprocessors.a_2();
    }

    public Bitmap thumbnail;
    public com.zomato.photofilters.imageprocessors.a_2 processor;
    public String filterName;
}
