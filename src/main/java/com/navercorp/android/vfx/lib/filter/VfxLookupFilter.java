/*
 * Applies a colour lookup table held in image slot 0 to the source, blended by intensity through
 * uniform uValue0. onDraw checks whether the LUT sprite exists and has been created. If not, it
 * draws the frame through a plain VfxFilter and marks the filter disabled; otherwise it binds the
 * LUT to uSampler1. The LUT can be set from an asset, a bitmap or a file, and each of these goes
 * into the same slot.
 */
package com.navercorp.android.vfx.lib.filter;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;

import java.util.Map;

public class VfxLookupFilter extends VfxFilter {
    private final int imageIndex = 0;
    private float intensity;
    private int samplerUniform = -1;
    private int intensityUniform = -1;

    public VfxLookupFilter() {
        // Defaults to full intensity, 1.
        this(1f);
    }

    public VfxLookupFilter(float intensity) {
        super();
        setIntensity(intensity);
        filterName = "Lookup";
    }

    @Override
    public void create(@NonNull VfxContext mContext) {
        super.initWithAssets(mContext,
                "glsl/default_vs.glsl",
                "glsl/lookup_fs.glsl");
    }

    public float getIntensity() {
        return intensity;
    }

    @Override
    protected void onInit() {
        super.onInit();
        samplerUniform = getProgram().getUniformLocation("uSampler1");
        intensityUniform = getProgram().getUniformLocation("uValue0");
    }

    @Override
    protected void onPreDraw(@Nullable VfxSprite src, @NonNull Map<Integer, VfxSprite> images, @NonNull Rect roi) {
        super.onPreDraw(src, images, roi);

        // The LUT texture is unbound only while enabled is true, which is the state onDraw last
        // left it in.
        if (enabled && samplerUniform >= 0) {
            unbindSpriteTexture(getImage(imageIndex));
        }
    }

    @Override
    protected void onDraw(@Nullable VfxSprite src, @NonNull Map<Integer, VfxSprite> images, @NonNull Rect roi) {
        super.onDraw(src, images, roi);
        VfxSprite image = getImage(imageIndex);
        if (image == null || !image.isCreated()) {
            // No LUT loaded: draw the source through a plain filter instead.
            VfxFilter mirrorFilter = new VfxFilter();
            mirrorFilter.create(context);
            mirrorFilter.drawFrame(src, images, roi);
            mirrorFilter.release();
            Log.w("Vfx", "Lut image is not exist!!!");

            // Clearing enabled skips the uniform setup below. The next draw checks the LUT again
            // and sets enabled back once the image is created.
            enabled = false;
        } else {
            enabled = true;
        }

        if (enabled) {
            if (samplerUniform >= 0) {
                bindSpriteToUniform(samplerUniform, getImage(imageIndex));
            }
            if (intensityUniform >= 0) {
                GLES20.glUniform1f(intensityUniform, intensity);
            }
        }
    }

    @Override
    protected void onRelease() {
        super.onRelease();
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    public void setLutAsset(String filepath) {
        setImageAsset(imageIndex, filepath);
    }

    public void setLutBitmap(Bitmap bitmap, boolean recycleBitmap) {
        setImageBitmap(imageIndex, bitmap, recycleBitmap);
    }

    public void setLutFile(String filepath) {
        setImageFile(imageIndex, filepath);
    }
}
