/*
 * Cuts the largest centred square out of a bitmap and paints it as an anti-aliased circle through
 * a BitmapShader, drawn into a pooled ARGB_8888 bitmap of that square size. When a positive border
 * is set, the circle is shrunk by that amount and outlined with a translucent dark stroke of the
 * same width. The border value is part of the disk cache key.
 */
package com.naver.android.ndrive.ui.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

@SuppressWarnings("deprecation")
public class CircleTransform implements Transformation<Bitmap> {

    private final BitmapPool pool;
    /**
     * Stays 0 with the single-argument constructor, so the circle fills the whole square and no
     * outline is drawn.
     */
    private float border;

    public CircleTransform(BitmapPool pool) {
        this.pool = pool;
    }

    public CircleTransform(BitmapPool pool, float border) {
        this.pool = pool;
        this.border = border;
    }

    @NonNull
    @Override
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();

        // The side of the output square is the shorter source dimension.
        int size = Math.min(source.getWidth(), source.getHeight());

        // These hold crop offsets, not sizes: a 400x300 source gives size 300, a horizontal offset
        // of 50 and a vertical offset of 0.
        int width = (source.getWidth() - size) / 2;
        int height = (source.getHeight() - size) / 2;

        Bitmap bitmap = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        if (width != 0 || height != 0) {
            // source isn't square, move viewport to center
            Matrix matrix = new Matrix();
            // Shifting the shader by the negative offsets puts source pixel (50,0) at output
            // (0,0), centring the crop.
            matrix.setTranslate(-width, -height);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);

        float r = size / 2f;
        // The border shrinks the circle: a border of 4 on a 300 square gives radius 146 around
        // centre (150,150).
        canvas.drawCircle(r, r, r - this.border, paint);

        if (this.border > 0) {
            Paint paintBorder = new Paint();
            paintBorder.setStyle(Paint.Style.STROKE);
            paintBorder.setColor(Color.parseColor("#1A000000"));
            paintBorder.setAntiAlias(true);
            paintBorder.setStrokeWidth(this.border);

            // The stroke is centred on the circle's edge, so half of its width falls outside the
            // filled area.
            canvas.drawCircle(r, r, r - this.border, paintBorder);
        }

        return BitmapResource.obtain(bitmap, pool);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(("CircleTransform ( border = " + this.border + " )").getBytes());
    }

}
