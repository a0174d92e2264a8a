package com.ixlerel.dev19481.app679163;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.LruCache;

/**
 * The galleries' shared photo loader and its cache of decoded photos, keyed by asset path.
 */
public final class PhotoSettings {

    private static PhotoSettings instance;

    private final LruCache<String, BitmapDrawable> cache;

    private PhotoSettings() {
        cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                return value.getBitmap().getByteCount();
            }
        };
    }

    public static synchronized PhotoSettings getInstance(Context context) {
        if (instance == null) {
            instance = new PhotoSettings();
        }
        return instance;
    }

    /**
     * Returns the cached photo at once; else starts the task, which decodes and caches it, and
     * returns null.
     */
    public BitmapDrawable loadDrawable(String assetPath, ThumbnailTask task) {
        BitmapDrawable drawable = cache.get(assetPath);
        if (drawable == null) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        return drawable;
    }

    void put(String assetPath, BitmapDrawable drawable) {
        cache.put(assetPath, drawable);
    }
}
