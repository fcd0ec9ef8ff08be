/*
 * Draws a mosaic with circular cells using the mosaic vertex and fragment shaders. Each draw
 * uploads the destination sprite's pixel size as a vec2 in uValue0 and the intensity as a float in
 * uValue1.
 */
package com.navercorp.android.vfx.lib.filter;

import android.graphics.Rect;
import android.opengl.GLES20;

import androidx.annotation.NonNull;

import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;

import java.util.Map;

public class VfxCircularMosaicFilter extends VfxFilter {
    private int sizeLocation = -1;
    private int intensityLocation = -1;

    /**
     * Defaults to 1.0; it is not clamped anywhere here.
     */
    private float intensity = 1.0f;

    public VfxCircularMosaicFilter() {
        super();
        this.filterName = "CircularMosaicFilter";
    }

    @Override
    public void create(@NonNull VfxContext context) {
        super.initWithAssets(context,
                "glsl/mosaic_vs.glsl",
                "glsl/mosaic_circular_fs.glsl");
    }

    public float getIntensity() {
        return intensity;
    }

    @Override
    protected void onInit() {
        super.onInit();

        this.sizeLocation = this.getProgram().getUniformLocation("uValue0");
        this.intensityLocation = this.getProgram().getUniformLocation("uValue1");
    }

    @Override
    protected void onDraw(
            @NonNull final VfxSprite src,
            @NonNull final Map<Integer, VfxSprite> dst,
            @NonNull final Rect roi) {
        super.onDraw(src, dst, roi);

        // Entry 0 of the destination map must exist; its width and height in pixels let the shader
        // size cells in pixel terms.
        final VfxSprite dstSprite = dst.get(0);

        if (this.sizeLocation >= 0) {
            GLES20.glUniform2f(this.sizeLocation, dstSprite.getWidth(), dstSprite.getHeight());
        }

        if (this.intensityLocation >= 0) {
            GLES20.glUniform1f(this.intensityLocation, intensity);
        }
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }
}
