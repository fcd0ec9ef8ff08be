/*
 * Renders a View into a bitmap whose longer side is capped at 1080 pixels, and reads an image's
 * pixel size from a content Uri. The size lookup opens the Uri twice: once to decode only the
 * bounds and once to read EXIF orientation. When EXIF says the image is rotated 90 or 270 degrees,
 * width and height are swapped so the result matches how the image is displayed.
 */
package com.navercorp.smarteditor.gallerypicker.ui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.net.Uri;
import android.view.View;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

import kotlin.ranges.RangesKt;

import org.jetbrains.annotations.NotNull;

public final class ImageUtilsKt {
    /**
     * Cap in pixels on the longer side of the bitmap built by drawToBitmap; a view within it on
     * both sides is drawn at its own size.
     */
    private static final int MAX_DIMENSION = 1080;

    @NotNull
    public static Bitmap drawToBitmap(@NotNull View view) {
        int originalWidth = view.getWidth();
        int originalHeight = view.getHeight();

        int targetWidth = originalWidth;
        int targetHeight = originalHeight;
        // For a 2160x1080 view the ratio is 2.0, so the target is 1080x540. A square 2000x2000
        // view takes the else branch and gets 1080x1080. coerceAtLeast keeps a very thin view from
        // rounding a side down to zero, which createBitmap would reject.
        if (originalWidth > MAX_DIMENSION || originalHeight > MAX_DIMENSION) {
            float aspectRatio = (float) originalWidth / (float) originalHeight;

            if (originalWidth > originalHeight) {
                targetWidth = MAX_DIMENSION;
                targetHeight = RangesKt.coerceAtLeast((int) (MAX_DIMENSION / aspectRatio), 1);
            } else {
                targetWidth = RangesKt.coerceAtLeast((int) (MAX_DIMENSION * aspectRatio), 1);
                targetHeight = MAX_DIMENSION;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Uniform scale derived from the width only.
        float scale = (float) targetWidth / (float) view.getWidth();
        // For a view 2160 wide, the scale is 0.5. Because the height was derived from the same
        // ratio, it fits the scaled drawing to within the one pixel lost by truncation.
        canvas.scale(scale, scale);
        view.draw(canvas);
        return bitmap;
    }

    @NotNull
    public static Point getImageSizeFromUri(@NotNull Context context, @NotNull Uri uri) {
        // Decode the dimensions *without* allocating pixels.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        try (InputStream ins = context.getContentResolver().openInputStream(uri)) {
            if (ins != null) {
                BitmapFactory.decodeStream(ins, null, opts);
            }
        } catch (Exception ex) {
            // Unreadable stream: the bounds stay unset.
        }

        // Read the EXIF rotation flag (may be 1 / normal).
        boolean needsSwap = false;
        // The first stream was consumed and closed by the bounds decode, so EXIF needs a fresh
        // one.
        try (InputStream ins = context.getContentResolver().openInputStream(uri)) {
            if (ins != null) {
                int rotate = readExifRotation(ins);
                needsSwap = rotate == 90 || rotate == 270;
            }
        } catch (Exception ex) {
            // Unreadable EXIF: treated as not rotated.
        }

        int w = opts.outWidth;
        int h = opts.outHeight;
        // A 4000x3000 file tagged ROTATE_90 yields Point(3000, 4000).
        return needsSwap ? new Point(h, w) : new Point(w, h);
    }

    /**
     * Maps the EXIF orientation tag to degrees. A missing tag defaults to ORIENTATION_NORMAL, and
     * any tag other than the three rotation tags returns 0.
     */
    private static int readExifRotation(InputStream ins) throws IOException {
        ExifInterface exif = new ExifInterface(ins);
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }
}
