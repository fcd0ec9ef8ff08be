/*
 * Shifts colour temperature by uploading one float, taken from the constructor or setter and 0 by
 * default, as uValue0 to the colour-temperature fragment shader on each draw. onInit resolves the
 * uniform location after the program is built.
 */
package com.navercorp.android.vfx.lib.filter;

import android.graphics.Rect;
import android.opengl.GLES20;

import androidx.annotation.NonNull;

import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;

import java.util.Map;

public class VfxColorTemperatureFilter extends VfxFilter {
    private int temperatureLocation = -1;

    private float temperature;

    public VfxColorTemperatureFilter() {
        this(0.0f);
    }

    public VfxColorTemperatureFilter(float temperature) {
        super();
        this.filterName = "ColorTemperature";
        setTemperature(temperature);
    }

    @Override
    public void create(@NonNull final VfxContext context) {
        super.initWithAssets(context, "glsl/default_vs.glsl", "glsl/color_temperature_fs.glsl");
    }

    public float getTemperature() {
        return temperature;
    }

    @Override
    protected void onInit() {
        super.onInit();

        this.temperatureLocation = this.getProgram().getUniformLocation("uValue0");
    }

    @Override
    protected void onDraw(
            @NonNull final VfxSprite src,
            @NonNull final Map<Integer, VfxSprite> dst,
            @NonNull final Rect roi) {
        super.onDraw(src, dst, roi);

        // Skipped when the shader lacks uValue0; the value is passed through unclamped.
        if (this.temperatureLocation >= 0) {
            GLES20.glUniform1f(this.temperatureLocation, this.temperature);
        }
    }

    /**
     * Stored only; it takes effect on the next onDraw.
     */
    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }
}
