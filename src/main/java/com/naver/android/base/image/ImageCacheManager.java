package com.naver.android.base.image;

import android.content.Context;

import java.io.File;

/**
 * Holds the application's one {@link ImageCache} (its files under the cache directory's "images" folder).
 */
public class ImageCacheManager {
    private static final String DISK_CACHE_DIR = "images";

    private static ImageCacheManager instance;

    private final ImageCache imageCache;

    private ImageCacheManager(Context context) {
        imageCache = new ImageCache(new File(context.getCacheDir(), DISK_CACHE_DIR));
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new ImageCacheManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
    }

    public static ImageCacheManager getInstance() {
        return instance;
    }

    public ImageCache getImageCache() {
        return imageCache;
    }

    public void clearMemoryCache() {
        imageCache.clearMemoryCache();
    }
}
