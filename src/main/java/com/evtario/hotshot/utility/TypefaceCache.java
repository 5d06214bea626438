package com.evtario.hotshot.utility;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.util.HashMap;

/**
 * Fonts from the app's assets, each created once and then shared.
 */
public class TypefaceCache {
    private static final HashMap<String, Typeface> cache = new HashMap<>();

    /**
     * Returns the typeface of the asset file assetPath, e.g. "Heebo-Medium.ttf", or null when the
     * asset can't be loaded.
     */
    public static Typeface getTypeface(Context context, String assetPath) {
        synchronized (cache) {
            Typeface typeface = cache.get(assetPath);
            if (typeface == null) {
                try {
                    typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
                    cache.put(assetPath, typeface);
                } catch (Exception e) {
                    Log.e("TypefaceCache", "Could not get typeface '" + assetPath + "': " + e.getMessage());
                }
            }
            return typeface;
        }
    }
}
