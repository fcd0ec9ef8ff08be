package com.naver.android.base.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

/**
 * The base of the image loaders: it holds the resources and the shared image cache, and a subclass turns a data
 * string into a bitmap.
 */
public abstract class ImageWorker {
    protected Resources mResources;

    protected ImageWorker(Context context) {
        mResources = context.getResources();
    }

    /**
     * The image cache of {@link ImageCacheManager}, or null before it is initialised.
     */
    public ImageCache getImageCache() {
        ImageCacheManager manager = ImageCacheManager.getInstance();
        return manager == null ? null : manager.getImageCache();
    }

    /**
     * Decodes the bitmap that data names; null when it can't be had.
     */
    protected abstract Bitmap processBitmap(String data);
}
