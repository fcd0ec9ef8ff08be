/*
 * Renders the input through the exposure_fs.glsl asset shader, passing the exposure value (default
 * 1.0) as uniform uValue0. onInit caches the uniform location while the program is in use during
 * creation. onDraw uploads the current value on every draw, so setExposure takes effect on the
 * next frame without recreating the filter.
 */
package com.navercorp.android.vfx.lib.filter;

import android.graphics.Rect;
import android.opengl.GLES20;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;

import java.util.Map;

public class VfxExposureFilter extends VfxFilter {
    private float exposure;

    private int exposureLocation = -1;

    public VfxExposureFilter() {
        this(1.0f);
    }

    public VfxExposureFilter(float exposure) {
        this.filterName = "Exposure";
        setExposure(exposure);
    }

    @Override
    public void create(@NonNull VfxContext context) {
        super.initWithAssets(context, "glsl/default_vs.glsl", "glsl/exposure_fs.glsl");
    }

    public float getExposure() {
        return exposure;
    }

    @Override
    protected void onInit() {
        super.onInit();

        exposureLocation = getProgram().getUniformLocation("uValue0");
    }

    @Override
    protected void onDraw(@Nullable VfxSprite outputSprite, @NonNull Map<Integer, VfxSprite> sprites, @NonNull Rect outputRect) {
        super.onDraw(outputSprite, sprites, outputRect);

        if (exposureLocation >= 0) {
            // Skipped when the shader exposes no uValue0, leaving that uniform unset.
            GLES20.glUniform1f(exposureLocation, exposure);
        }
    }

    public void setExposure(float value) {
        exposure = value;
    }
}
