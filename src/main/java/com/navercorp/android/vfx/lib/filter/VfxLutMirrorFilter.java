/*
 * Applies a LUT from image slot 0 using the lookup_mirror shader, which also receives a two-value
 * mirror position and an intensity. onInit looks up the three uniforms, and onDraw sends each one
 * the shader has. onPreDraw unbinds the LUT texture when the sampler uniform exists.
 */
package com.navercorp.android.vfx.lib.filter;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.opengl.GLES20;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;

import java.util.Map;

public class VfxLutMirrorFilter extends VfxFilter {
    private final int imageIndex = 0;
    private float intensity;
    /**
     * Two floats sent as the vec2 uValue1, starting at (0.5, 1).
     */
    private float[] mirrorsPosition;
    private int samplerUniform = -1;
    private int intensityUniform = -1;
    private int mirrorsPositionUniform = -1;

    public VfxLutMirrorFilter() {
        super();
        filterName = "LutMirror";
        mirrorsPosition = new float[]{0.5f, 1f};
        // Intensity starts at 1.
        intensity = 1.0f;
    }

    @Override
    public void create(@NonNull VfxContext mContext) {
        super.initWithAssets(mContext, "glsl/default_vs.glsl", "glsl/lookup_mirror_fs.glsl");
    }

    public float getIntensity() {
        return intensity;
    }

    @Override
    protected void onInit() {
        super.onInit();
        samplerUniform = getProgram().getUniformLocation("uSampler1");
        intensityUniform = getProgram().getUniformLocation("uValue0");
        mirrorsPositionUniform = getProgram().getUniformLocation("uValue1");
    }

    @Override
    protected void onPreDraw(@Nullable VfxSprite src, @NonNull Map<Integer, VfxSprite> images, @NonNull Rect roi) {
        super.onPreDraw(src, images, roi);
        if (samplerUniform >= 0) {
            unbindSpriteTexture(getImage(imageIndex));
        }
    }

    @Override
    protected void onDraw(@Nullable VfxSprite src, @NonNull Map<Integer, VfxSprite> images, @NonNull Rect roi) {
        super.onDraw(src, images, roi);
        if (mirrorsPositionUniform >= 0) {
            // Only the first two entries are read, so the array must be non-null and hold at least
            // two elements.
            GLES20.glUniform2f(mirrorsPositionUniform, mirrorsPosition[0], mirrorsPosition[1]);
        }
        if (samplerUniform >= 0) {
            bindSpriteToUniform(samplerUniform, getImage(imageIndex));
        }
        if (intensityUniform >= 0) {
            GLES20.glUniform1f(intensityUniform, intensity);
        }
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

    public void setMirrorPositionX(float value) {
        mirrorsPosition[0] = value;
    }

    public void setMirrorPositionY(float value) {
        mirrorsPosition[1] = value;
    }

    /**
     * The array is kept by reference. setMirrorPositionX and setMirrorPositionY then write into
     * the caller's array, and later changes the caller makes reach the shader on the next draw.
     */
    public void setMirrorsPosition(float[] mirrorsPosition) {
        this.mirrorsPosition = mirrorsPosition;
    }
}
