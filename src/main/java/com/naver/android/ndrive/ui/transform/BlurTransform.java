/*
 * Makes a blurred copy of a Glide bitmap. It first draws the source into a smaller ARGB_8888
 * bitmap, reduced by the sampling factor. It then runs RenderScript's intrinsic Gaussian blur on
 * that bitmap, writing the result back into the same bitmap. The bitmap is returned as a pooled
 * Glide resource. Radius and sampling both go into the disk cache key, so each setting is cached
 * separately.
 */
package com.naver.android.ndrive.ui.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

/*
* blur transformation
* */
@SuppressWarnings("deprecation")
public class BlurTransform implements Transformation<Bitmap> {

    private final BitmapPool pool;
    private final int radius;
    /**
     * Divisor for both dimensions: 1 keeps full size, and 0 makes the integer division in
     * transform throw ArithmeticException.
     */
    private final int sampling;

    public BlurTransform(Context context, BitmapPool pool, int radius) {
        // Defaults sampling to 1, so the blur runs at the source's full resolution.
        this(context, pool, radius, 1);
    }

    public BlurTransform(Context context, BitmapPool pool, int radius, int sampling) {
        this.pool = pool;
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    public @NonNull
    Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap bitmap = resource.get();

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // Integer division truncates: with sampling 4, a 1081x720 source becomes 270x180.
        int scaledWidth = width / sampling;
        int scaledHeight = height / sampling;

        // Reuses a pooled bitmap of the scaled size when one exists; when the pool returns null, a
        // new bitmap is allocated.
        Bitmap outBitmap = pool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        if (outBitmap == null) {
            outBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(outBitmap);
        // Scaling the canvas by 1/sampling lets the full-size source, drawn at the origin, fill
        // the smaller bitmap; the filter flag smooths the downscale.
        canvas.scale(1 / (float) sampling, 1 / (float) sampling);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bitmap, 0, 0, paint);

        RenderScript rs = RenderScript.create(context);

        //create allocation type
        Allocation inAlloc = Allocation.createFromBitmap(rs, outBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
        // The output allocation copies the input's type, so its size and pixel element match
        // outBitmap.
        Allocation outAlloc = Allocation.createTyped(rs, inAlloc.getType());

        //intrinsic gaussian blur filter
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        theIntrinsic.setInput(inAlloc);
        // The radius is measured in pixels of the scaled bitmap, so radius 10 with sampling 4
        // blurs about 40 source pixels once the image is shown at full size.
        theIntrinsic.setRadius(radius);
        theIntrinsic.forEach(outAlloc);
        // Copies the blurred pixels back over the downsampled image, so outBitmap holds the final
        // result.
        outAlloc.copyTo(outBitmap);

        // The RenderScript context is destroyed only after copyTo, because the allocations belong
        // to it.
        rs.destroy();

        return BitmapResource.obtain(outBitmap, pool);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(String.format("BlurTransform radius=%s, sampling=%s", radius, sampling).getBytes());
    }
}
