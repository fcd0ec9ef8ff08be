/*
 * Works like the single-frame delayed filter but with two colors and two delay frames. Each draw
 * uploads "uActiveDelay" and "uActiveDelay2" as three-float colors and binds delayFrame1 and
 * delayFrame2 to "uSampler1" and "uSampler2". Frames come from either setDelayFrame overload and
 * colors from setActiveDelay. Each uniform is skipped when the shader lacks it, and each frame
 * when it is null or not created.
 */
package com.navercorp.android.vfx.lib.filter;

import android.graphics.Rect;
import android.opengl.GLES20;

import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;

import java.util.Map;

/** VfxDelayedSeperateFilter Color Effect Filter */
public class VfxDelayedSeperateFilter extends VfxFilter {

    /**
     * setActiveDelay acts only on CYAN_RED; the other two values leave both colors unchanged.
     */
    public enum MOVIE_EFFECT_TYPE {
        YELLOW_BLUE,
        RED_BLUE,
        CYAN_RED
    }

    /**
     * Uploaded as uActiveDelay and uActiveDelay2; both start at zero until the constructor applies
     * the CYAN_RED values.
     */
    private float[] activeDelayColor = {0.0f,0.0f,0.0f};
    private float[] activeDelayColor2 = {0.0f,0.0f,0.0f};
    /**
     * Both frames are borrowed from the caller and never released here.
     */
    private VfxSprite delayFrame1 = null;
    private VfxSprite delayFrame2 = null;

    private int activeDelay2Location = -1;
    private int sampler1Location = -1;
    private int sampler2Location = -1;
    private int activeDelayLocation = -1;

    /**
     * Puts the same sprite on both samplers, so both delayed inputs show one frame.
     */
    public void setDelayFrame(VfxSprite delayFrame)
    {
        this.delayFrame1 = delayFrame;
        this.delayFrame2 = delayFrame;
    }
    /**
     * Either argument may be null; that sampler is then simply not bound on draw.
     */
    public void setDelayFrame(VfxSprite delayFrame1, VfxSprite delayFrame2) {
        this.delayFrame1 = delayFrame1;
        this.delayFrame2 = delayFrame2;
    }

    {
        this.filterName = "DelayedSeparateFilter";
    }

    public VfxDelayedSeperateFilter() {
        setActiveDelay(MOVIE_EFFECT_TYPE.CYAN_RED);
    }

    @Override
    public void create(final VfxContext context) {
        super.initWithAssets(context, "glsl/default_vs.glsl", "glsl/delay_color_filter_seperate_fs.glsl");
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    protected void onInit() {
        super.onInit();
        this.activeDelayLocation = this.getProgram().getUniformLocation("uActiveDelay");
        this.activeDelay2Location = this.getProgram().getUniformLocation("uActiveDelay2");
        this.sampler1Location = this.getProgram().getUniformLocation("uSampler1");
        this.sampler2Location = this.getProgram().getUniformLocation("uSampler2");
    }

    @Override
    protected void onDraw(VfxSprite inputSprite, Map<Integer, VfxSprite> outputSprites, Rect roi) {
        super.onDraw(inputSprite, outputSprites, roi);

        if (0 <= this.activeDelayLocation) {
            GLES20.glUniform3f(this.activeDelayLocation, this.activeDelayColor[0], this.activeDelayColor[1],this.activeDelayColor[2]);
        }

        if (0 <= this.activeDelay2Location) {
            GLES20.glUniform3f(this.activeDelay2Location, this.activeDelayColor2[0], this.activeDelayColor2[1],this.activeDelayColor2[2]);
        }

        if (0 <= sampler1Location && delayFrame1 != null && delayFrame1.isCreated()) {
            bindSpriteToUniform(sampler1Location, delayFrame1);
        }

        // Checked apart from the first frame, so one missing frame does not stop the other from
        // being bound.
        if (0 <= sampler2Location && delayFrame2 != null && delayFrame2.isCreated()) {
            bindSpriteToUniform(sampler2Location,delayFrame2);
        }
    }

    public void setActiveDelay(MOVIE_EFFECT_TYPE type)
    {
        // CYAN_RED sets the first color to (1,0,0) and the second to (0,1,0).
        if(type == MOVIE_EFFECT_TYPE.CYAN_RED) {
            this.activeDelayColor[0] = 1.0f;
            this.activeDelayColor[1] = 0.0f;
            this.activeDelayColor[2] = 0.0f;
            this.activeDelayColor2[0] = 0.0f;
            this.activeDelayColor2[1] = 1.0f;
            this.activeDelayColor2[2] = 0.0f;
        }

    }
}
