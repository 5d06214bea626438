/*
 * Stand-in for the photo-filter library's SubFilter (com.zomato:androidphotofilters, not served): one step of a
 * Filter that works on the pixels of a bitmap.
 */
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

/**
 * One pixel operation of a {@link Filter}.
 */
public interface SubFilter {

    /**
     * Works on the given mutable bitmap in place and returns it.
     */
    Bitmap process(Bitmap inputImage);
}
