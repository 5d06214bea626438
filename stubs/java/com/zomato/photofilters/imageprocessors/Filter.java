/*
 * Stand-in for the photo-filter library's Filter (com.zomato:androidphotofilters, not served): a named list of
 * sub-filters applied one after the other. The pixel work is done in Java by the sub-filters.
 */
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * A named chain of sub-filters. A filter without sub-filters leaves the picture as it is.
 */
public class Filter {

    private String name;
    private final List<SubFilter> subFilters = new ArrayList<>();

    public Filter() {
    }

    public Filter(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void addSubFilter(SubFilter subFilter) {
        subFilters.add(subFilter);
    }

    /**
     * Applies the sub-filters in the order they were added. A mutable bitmap is changed in place and
     * returned; an immutable one is copied first, so the caller's picture is never touched then.
     */
    public Bitmap processFilter(Bitmap inputImage) {
        if (inputImage == null || subFilters.isEmpty()) {
            return inputImage;
        }
        Bitmap outputImage = inputImage.isMutable() ? inputImage : inputImage.copy(Bitmap.Config.ARGB_8888, true);
        for (SubFilter subFilter : subFilters) {
            outputImage = subFilter.process(outputImage);
        }
        return outputImage;
    }

    /**
     * Runs op on every pixel of the bitmap and writes the result back. Shared by the sub-filters.
     */
    public static Bitmap mapPixels(Bitmap bitmap, PixelOp op) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int i = y * width + x;
                int c = pixels[i];
                int[] rgb = op.apply(x, y, (c >> 16) & 0xff, (c >> 8) & 0xff, c & 0xff);
                pixels[i] = (c & 0xff000000) | (clamp(rgb[0]) << 16) | (clamp(rgb[1]) << 8) | clamp(rgb[2]);
            }
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    static int clamp(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }

    /**
     * Maps one pixel's red, green and blue (0..255) to new values; out-of-range results are clamped.
     */
    public interface PixelOp {
        int[] apply(int x, int y, int r, int g, int b);
    }
}
