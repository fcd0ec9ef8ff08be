/*
 * Holds the Glide bitmap transformations used by the group screens: one passes the decoded bitmap
 * through unchanged, one crops it to a circle, and one blurs it. Each one writes a fixed ID, plus
 * the radius for the blur, into Glide's disk cache key. Each one also makes equals and hashCode
 * depend on the same values, so Glide can reuse a cached result only for the same transformation.
 * The blur shrinks the bitmap by 4, runs a horizontal pass and then a vertical pass of a box
 * average over packed ARGB ints, and scales the result up to the requested size.
 */
package com.naver.android.ndrive.ui.together;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * The groups' image transformations: the bitmap as it is, cropped to a circle, or blurred (the
 * profile's background).
 */
public final class GlideTransforms {
    /**
     * Only the nested classes are used, so this holder class is never created.
     */
    private GlideTransforms() {
    }

    /**
     * Keeps the decoded bitmap as it is (drawn from the given pool).
     */
    public static class BitmapPoolTransform extends BitmapTransformation {
        private static final String ID = "together.BitmapPoolTransform";

        public BitmapPoolTransform(BitmapPool pool) {
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // The decoded bitmap is returned as it is, at whatever size Glide decoded it.
            return toTransform;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
        }

        /**
         * Any two instances count as equal, so Glide treats every use as the same transformation.
         */
        @Override
        public boolean equals(Object o) {
            return o instanceof BitmapPoolTransform;
        }

        @Override
        public int hashCode() {
            return ID.hashCode();
        }
    }

    public static class CircleCropTransformation extends BitmapTransformation {
        private static final String ID = "together.CircleCropTransformation";

        public CircleCropTransformation(BitmapPool pool) {
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // Glide's helper fits the bitmap into outWidth by outHeight and draws it as a circle,
            // taking the new bitmap from the pool.
            return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof CircleCropTransformation;
        }

        @Override
        public int hashCode() {
            return ID.hashCode();
        }
    }

    /**
     * A box blur of the given radius (in pixels of a copy scaled down by 4, then drawn at the
     * output size).
     */
    public static class BlurTransformation extends BitmapTransformation {
        private static final String ID = "together.BlurTransformation";
        /**
         * Each side is divided by this, so the blur works on about one sixteenth of the pixels.
         */
        private static final int SAMPLING = 4;

        private final int radius;

        public BlurTransformation(Context context, BitmapPool pool, int radius) {
            this.radius = radius;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // For example, a 400x300 bitmap becomes 100x75; a side shorter than 4 becomes 1 rather
            // than 0.
            int width = Math.max(1, toTransform.getWidth() / SAMPLING);
            int height = Math.max(1, toTransform.getHeight() / SAMPLING);
            Bitmap small = Bitmap.createScaledBitmap(toTransform, width, height, true);
            int[] pixels = new int[width * height];
            small.getPixels(pixels, 0, width, 0, 0, width, height);
            // Averaging along rows and then along columns gives a square box average over a window
            // of (2*radius+1) by (2*radius+1) pixels.
            boxBlur(pixels, width, height, radius, true);
            boxBlur(pixels, width, height, radius, false);
            Bitmap blurred = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
            // Scaling up with filtering smooths the blocky look left by working on the small copy.
            return Bitmap.createScaledBitmap(blurred, outWidth, outHeight, true);
        }

        /**
         * Replaces each pixel with the mean of each channel over the pixels up to radius away
         * along the same row or column, writing the result back into pixels.
         */
        private static void boxBlur(int[] pixels, int width, int height, int radius, boolean horizontal) {
            int lines = horizontal ? height : width;
            int length = horizontal ? width : height;
            // The whole row or column is copied first, so values already averaged are never read
            // again within the same pass.
            int[] line = new int[length];
            for (int l = 0; l < lines; l++) {
                for (int i = 0; i < length; i++) {
                    line[i] = pixels[horizontal ? l * width + i : i * width + l];
                }
                for (int i = 0; i < length; i++) {
                    int a = 0, r = 0, g = 0, b = 0, n = 0;
                    // The window is cut off at the edges. With radius 2, pixel 0 averages pixels 0
                    // to 2 (n=3) while an inner pixel averages 5; a radius of 0 leaves each pixel
                    // unchanged.
                    for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                        int c = line[k];
                        // The unsigned shift keeps alpha in 0..255 instead of letting an opaque
                        // pixel turn negative.
                        a += c >>> 24;
                        r += (c >> 16) & 0xFF;
                        g += (c >> 8) & 0xFF;
                        b += c & 0xFF;
                        n++;
                    }
                    // Integer division rounds each channel mean down before the channels are
                    // packed back into one ARGB int.
                    pixels[horizontal ? l * width + i : i * width + l] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
                }
            }
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            // The radius is part of the key, so blurs with different radii are cached separately.
            messageDigest.update((ID + radius).getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius;
        }

        @Override
        public int hashCode() {
            return (ID + radius).hashCode();
        }
    }
}
