/*
 * Stand-in for the photo-filter library's saturation sub-filter (com.zomato:androidphotofilters, not served).
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.SubFilter;

/**
 * Mixes each pixel with its grey (luminance): 0 gives grey, 1.0 the picture as it is, above 1 more colour.
 */
public class SaturationSubfilter implements SubFilter {

    private final float saturation;

    public SaturationSubfilter(float saturation) {
        this.saturation = saturation;
    }

    @Override
    public Bitmap process(Bitmap inputImage) {
        return Filter.mapPixels(inputImage, (x, y, r, g, b) -> {
            float grey = 0.299f * r + 0.587f * g + 0.114f * b;
            return new int[]{mix(grey, r), mix(grey, g), mix(grey, b)};
        });
    }

    private int mix(float grey, int channel) {
        return Math.round(grey + (channel - grey) * saturation);
    }
}
