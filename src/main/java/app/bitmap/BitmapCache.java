package app.bitmap;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * A process-wide memory cache of decoded bitmaps, bounded by their total size in bytes.
 */
public class BitmapCache {
    private static int maxSize = 4 * 1024 * 1024;
    private static LruCache<String, Bitmap> cache;

    /**
     * Sets the byte limit; a cache already made is rebuilt empty with the new limit.
     */
    public static void setMaxSize(int bytes) {
        maxSize = bytes;
        if (cache != null) {
            cache = null;
            initCache();
        }
    }

    /**
     * Makes the cache with the current limit unless it exists.
     */
    public static void initCache() {
        if (cache == null) {
            cache = new LruCache<String, Bitmap>(maxSize) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };
        }
    }
}
