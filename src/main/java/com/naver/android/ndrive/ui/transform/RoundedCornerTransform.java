/*
 * Draws a bitmap at its own size into a pooled ARGB_8888 bitmap with rounded corners. A
 * BitmapShader on the source fills an anti-aliased rounded rectangle that covers the whole output.
 * The corner radius is part of the disk cache key.
 */
package com.naver.android.ndrive.ui.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

@SuppressWarnings("deprecation")
public class RoundedCornerTransform implements Transformation<Bitmap> {

    private final BitmapPool pool;
    /**
     * Corner radius in pixels, used for both the x and y radii.
     */
    private float radius;

    public RoundedCornerTransform(BitmapPool pool, float radius) {
        this.pool = pool;
        this.radius = radius;
    }

    @NonNull
    @Override
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();

        int width = source.getWidth();
        int height = source.getHeight();

        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        // Marks the bitmap as having alpha, so the corners left unpainted outside the rounded
        // rectangle count as transparent, not opaque.
        bitmap.setHasAlpha(true);

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        paint.setShader(shader);
        // Source and output are the same size, so the unscaled shader maps pixels one to one and
        // only the corners are cut.
        canvas.drawRoundRect(new RectF(0, 0, width, height), this.radius, this.radius, paint);

        return BitmapResource.obtain(bitmap, pool);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(("RoundedCornerTransform ( radius = " + this.radius + " )").getBytes());
    }

}
