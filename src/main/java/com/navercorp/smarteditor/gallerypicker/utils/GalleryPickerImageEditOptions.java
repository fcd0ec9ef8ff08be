/*
 * Mutable holder for two image-edit settings: whether to show a small original image (default
 * true) and the Bitmap.Config to use (default ARGB_8888, four bytes per pixel).
 */
package com.navercorp.smarteditor.gallerypicker.utils;

import android.graphics.Bitmap;

public class GalleryPickerImageEditOptions {

    private boolean showSmallOriginalImage = true;

    private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

    /**
     * Keeps both defaults. The boolean constructor overrides only the first setting.
     */
    public GalleryPickerImageEditOptions() {
    }

    public GalleryPickerImageEditOptions(boolean showSmallOriginalImage) {
        this.showSmallOriginalImage = showSmallOriginalImage;
    }

    public boolean isShowSmallOriginalImage() {
        return showSmallOriginalImage;
    }

    public void setShowSmallOriginalImage(boolean showSmallOriginalImage) {
        this.showSmallOriginalImage = showSmallOriginalImage;
    }

    public Bitmap.Config getBitmapConfig() {
        return bitmapConfig;
    }

    /**
     * Stores the given config as is, with no null check.
     */
    public void setBitmapConfig(Bitmap.Config bitmapConfig) {
        this.bitmapConfig = bitmapConfig;
    }
}
