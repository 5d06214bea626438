/*
 * Stand-in for the photo-filter library's brightness sub-filter (com.zomato:androidphotofilters, not served).
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.SubFilter;

/**
 * Adds brightness (e.g. -100..100) to red, green and blue; 0 leaves the picture as it is.
 */
public class BrightnessSubFilter implements SubFilter {

    private final int brightness;

    public BrightnessSubFilter(int brightness) {
        this.brightness = brightness;
    }

    @Override
    public Bitmap process(Bitmap inputImage) {
        return Filter.mapPixels(inputImage, (x, y, r, g, b) -> new int[]{r + brightness, g + brightness, b + brightness});
    }
}
