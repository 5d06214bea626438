/*
 * Stand-in for the photo-filter library's vignette sub-filter (com.zomato:androidphotofilters, not served). It
 * draws a plain radial darkening instead of the library's vignette image.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import android.content.Context;
import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.SubFilter;

/**
 * Darkens towards the corners: the centre keeps its colour, a corner is darkened by alpha/255
 * (alpha 0..255, 0 leaves the picture as it is), growing with the square of the distance.
 */
public class VignetteSubfilter implements SubFilter {

    private final int alpha;

    /**
     * The context is taken as the library takes it; the plain drawn vignette needs no resource from it.
     */
    public VignetteSubfilter(Context context, int alpha) {
        this.alpha = alpha;
    }

    @Override
    public Bitmap process(Bitmap inputImage) {
        final float cx = (inputImage.getWidth() - 1) / 2f;
        final float cy = (inputImage.getHeight() - 1) / 2f;
        final float maxDistance = cx * cx + cy * cy;
        return Filter.mapPixels(inputImage, (x, y, r, g, b) -> {
            float distance = maxDistance == 0 ? 0 : ((x - cx) * (x - cx) + (y - cy) * (y - cy)) / maxDistance;
            float keep = 1f - distance * alpha / 255f;
            return new int[]{Math.round(r * keep), Math.round(g * keep), Math.round(b * keep)};
        });
    }
}
