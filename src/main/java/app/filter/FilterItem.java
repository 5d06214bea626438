/*
 * Holds one filter preview: its thumbnail bitmap, the filter that processes it, and a display
 * name.
 */
package app.filter;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Filter;

public class FilterItem {


    public FilterItem() {
        this.thumbnail = null;
        this.processor = new Filter();
    }

    public Bitmap thumbnail;
    public Filter processor;
    public String filterName;
}
