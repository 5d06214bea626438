/*
 * Stand-in for the photo-filter library's contrast sub-filter (com.zomato:androidphotofilters, not served).
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.SubFilter;

/**
 * Scales each channel's distance from the middle (128) by contrast; 1.0 leaves the picture as it is.
 */
public class ContrastSubFilter implements SubFilter {

    private final float contrast;

    public ContrastSubFilter(float contrast) {
        this.contrast = contrast;
    }

    @Override
    public Bitmap process(Bitmap inputImage) {
        return Filter.mapPixels(inputImage, (x, y, r, g, b) -> new int[]{scale(r), scale(g), scale(b)});
    }

    private int scale(int channel) {
        return Math.round((channel - 128) * contrast + 128);
    }
}
