/*
 * Pixelates the input with the mosaic vertex and fragment shaders. Each draw sends the size of
 * images.get(0) as a vec2 in uValue0 and the intensity, 1 by default, in uValue1.
 */
package com.navercorp.android.vfx.lib.filter;

import android.graphics.Rect;
import android.opengl.GLES20;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;

import java.util.Map;

public class VfxMosaicFilter extends VfxFilter {
    private int sizeUniform = -1;
    private int intensityUniform = -1;
    private float intensity = 1.0f;

    public VfxMosaicFilter() {
        filterName = "MosaicFilter";
    }

    @Override
    public void create(@NonNull VfxContext mContext) {
        super.initWithAssets(mContext, "glsl/mosaic_vs.glsl", "glsl/mosaic_fs.glsl");
    }

    public float getIntensity() {
        return intensity;
    }

    @Override
    protected void onInit() {
        super.onInit();
        sizeUniform = getProgram().getUniformLocation("uValue0");
        intensityUniform = getProgram().getUniformLocation("uValue1");
    }

    @Override
    protected void onDraw(@Nullable VfxSprite src, @NonNull Map<Integer, VfxSprite> images, @NonNull Rect roi) {
        super.onDraw(src, images, roi);
        // Key 0 must be present while uValue0 exists, because its width and height are read here
        // and sent as floats.
        VfxSprite mainSprite = images.get(0);
        if (sizeUniform >= 0) {
            GLES20.glUniform2f(sizeUniform, mainSprite.getWidth(), mainSprite.getHeight());
        }

        if (intensityUniform >= 0) {
            GLES20.glUniform1f(intensityUniform, intensity);
        }
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }
}
