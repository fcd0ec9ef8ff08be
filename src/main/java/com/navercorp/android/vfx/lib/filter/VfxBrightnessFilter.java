/*
 * Changes image brightness by uploading one float, taken from the constructor or setter and 0 by
 * default, as uValue0 to the brightness fragment shader on each draw. onInit looks up the uniform
 * after the program is built.
 */
package com.navercorp.android.vfx.lib.filter;

import android.graphics.Rect;
import android.opengl.GLES20;

import androidx.annotation.NonNull;

import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;

import java.util.Map;

public class VfxBrightnessFilter extends VfxFilter {
    private int brightnessLocation = -1;

    private float brightness;

    public VfxBrightnessFilter() {
        this(0.0f);
    }

    public VfxBrightnessFilter(float brightness) {
        super();
        this.filterName = "Brightness";
        setBrightness(brightness);
    }

    @Override
    public void create(@NonNull final VfxContext context) {
        super.initWithAssets(context,
                "glsl/default_vs.glsl",
                "glsl/brightness_fs.glsl");
    }

    public float getBrightness() {
        return brightness;
    }

    @Override
    protected void onInit() {
        super.onInit();

        // Stays -1 when the shader has no uValue0, which disables the upload below.
        this.brightnessLocation = this.getProgram().getUniformLocation("uValue0");
    }

    @Override
    protected void onDraw(
            @NonNull final VfxSprite src,
            @NonNull final Map<Integer, VfxSprite> dst,
            @NonNull final Rect roi) {
        super.onDraw(src, dst, roi);

        // Skipped when the uniform is absent; the value is not clamped here, so the shader defines
        // its meaning.
        if (this.brightnessLocation >= 0) {
            GLES20.glUniform1f(this.brightnessLocation, this.brightness);
        }
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }
}
