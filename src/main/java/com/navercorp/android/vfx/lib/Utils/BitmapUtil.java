package com.navercorp.android.vfx.lib.Utils;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap loading for textures and thumbnails: decodes at the smallest power-of-two sample size
 * that still covers the requested size, then scales down to fit inside it, keeping the aspect.
 */
public class BitmapUtil {
    private static final String TAG = "BitmapUtil";

    private BitmapUtil() {
    }

    /**
     * @return the decoded file fitted inside width x height (a size of 0 or less leaves that side
     * free), or null when the file can't be decoded
     */
    public static Bitmap loadBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            Log.e(TAG, "Failed to decode " + path);
            return null;
        }
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, width, height);
        options.inJustDecodeBounds = false;
        return fit(BitmapFactory.decodeFile(path, options), width, height);
    }

    public static Bitmap loadBitmap(AssetManager assetManager, String assetPath, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            options.inJustDecodeBounds = true;
            try (InputStream in = assetManager.open(assetPath)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                Log.e(TAG, "Failed to decode asset " + assetPath);
                return null;
            }
            options.inSampleSize = sampleSize(options.outWidth, options.outHeight, width, height);
            options.inJustDecodeBounds = false;
            try (InputStream in = assetManager.open(assetPath)) {
                return fit(BitmapFactory.decodeStream(in, null, options), width, height);
            }
        } catch (IOException e) {
            Log.e(TAG, "Failed to open asset " + assetPath, e);
            return null;
        }
    }

    /**
     * @return the clockwise rotation in degrees (0, 90, 180 or 270) that the file's EXIF
     * orientation asks for; 0 when it has none or can't be read
     */
    public static int getOrientation(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            return exif.getRotationDegrees();
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    /**
     * Rotates the bitmap by degrees (clockwise for positive values) and, when width and height are
     * both above 0, scales the result to that size.
     */
    public static Bitmap rotateBitmap(Bitmap src, int width, int height, float degrees) {
        if (src == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        if (width > 0 && height > 0 && (rotated.getWidth() != width || rotated.getHeight() != height)) {
            Bitmap scaled = Bitmap.createScaledBitmap(rotated, width, height, true);
            if (scaled != rotated && rotated != src) {
                rotated.recycle();
            }
            return scaled;
        }
        return rotated;
    }

    private static int sampleSize(int srcWidth, int srcHeight, int width, int height) {
        int sample = 1;
        if (width <= 0 && height <= 0) {
            return sample;
        }
        while ((width <= 0 || srcWidth / (sample * 2) >= width)
                && (height <= 0 || srcHeight / (sample * 2) >= height)) {
            sample *= 2;
        }
        return sample;
    }

    private static Bitmap fit(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        float scale = 1.0f;
        if (width > 0) scale = Math.min(scale, width / (float) bitmap.getWidth());
        if (height > 0) scale = Math.min(scale, height / (float) bitmap.getHeight());
        if (scale >= 1.0f) {
            return bitmap;
        }
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }
}
