/*
 * Holds a contrast value and uploads it on each draw as the float uniform "uValue0" of the
 * contrast fragment shader; onInit looks the uniform up once the program from create is built.
 */
package com.navercorp.android.vfx.lib.filter;

import android.graphics.Rect;
import android.opengl.GLES20;

import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;

import java.util.Map;

/**
 *
 * VfxContrastFilter
 * VfxFilter에 contrast 변수를 추가해서 동적으로 값을 주입해줄 수 있는 필터
 *
 */
public class VfxContrastFilter extends VfxFilter {
    /**
     * Passed to the shader unchanged; the no-argument constructor starts it at 1.0, and
     * setContrast takes any value without clamping.
     */
    private float contrast;
    /**
     * Stays -1 until onInit looks the uniform up.
     */
    private int contrastLocation = -1;

    {
        this.filterName = "Contrast";
    }

    public VfxContrastFilter(float contrast) {
        setContrast(contrast);
    }

    public VfxContrastFilter() {
        this(1.0f);
    }

    @Override
    public void create(final VfxContext context) {
        super.initWithAssets(context,"glsl/default_vs.glsl","glsl/contrast_fs.glsl");
    }

    public float getContrast() {
        return this.contrast;
    }

    @Override
    protected void onInit() {
        super.onInit();
        this.contrastLocation = this.getProgram().getUniformLocation("uValue0");
    }

    @Override
    protected void onDraw(VfxSprite inputSprite, Map<Integer, VfxSprite> outputSprites, Rect roi) {
        super.onDraw(inputSprite, outputSprites, roi);

        // A negative location means the shader has no such uniform, so no upload is made.
        if (0 <= this.contrastLocation) {
            GLES20.glUniform1f(this.contrastLocation, this.contrast);
        }
    }

    public void setContrast(final float contrast) {
        this.contrast = contrast;
    }
}
