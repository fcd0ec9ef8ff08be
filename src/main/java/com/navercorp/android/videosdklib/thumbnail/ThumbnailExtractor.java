/*
 * Contract for extracting thumbnail bitmaps from a settable path, driven by start and stop, with a
 * Listener that receives extracted bitmaps, already-extracted paths and errors.
 */
package com.navercorp.android.videosdklib.thumbnail;

import android.graphics.Bitmap;

import org.jetbrains.annotations.NotNull;

public interface ThumbnailExtractor {
    interface Listener {
        void onExtracted(@NotNull Bitmap bitmap, @NotNull String path, long orderIndex, boolean legacy);
        void onAlreadyExtracted(@NotNull String path);
        void onError(@NotNull String path, @NotNull String filename);
    }
    @NotNull String getPath();
    void setPath(@NotNull String value);
    void start();
    void stop();
}
