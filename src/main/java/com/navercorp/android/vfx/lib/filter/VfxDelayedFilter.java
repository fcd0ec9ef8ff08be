/*
 * A fragment filter that, after the base VfxFilter draw step, uploads a three-float color as
 * "uActiveDelay" and binds a separately supplied delay frame to "uSampler1". setActiveDelay picks
 * the color and setDelayFrame the frame, and both may change between draws. The frame is bound
 * only while it is non-null and created.
 */
package com.navercorp.android.vfx.lib.filter;

import android.graphics.Rect;
import android.opengl.GLES20;

import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;

import java.util.Map;

/** VfxDelayedFilter Color Effect Filter */
public class VfxDelayedFilter extends VfxFilter {
    public enum MOVIE_EFFECT_TYPE {
        YELLOW_BLUE,
        RED_BLUE
    }

    /**
     * Written in place by setActiveDelay; the constructor replaces the zeros with the YELLOW_BLUE
     * values.
     */
    private float[] activeDelayColor = {0.0f,0.0f,0.0f};
    /**
     * Not owned here: the caller creates and releases it, and this filter only binds it.
     */
    private VfxSprite delayFrame = null;

    private int sampler1Location = -1;
    private int activeDelayLocation = -1;

    {
        this.filterName = "DelayedFilter";
    }

    public VfxDelayedFilter() {
        setActiveDelay(MOVIE_EFFECT_TYPE.YELLOW_BLUE);
    }

    @Override
    public void create(final VfxContext context) {
        super.initWithAssets(context, "glsl/default_vs.glsl", "glsl/delay_color_filter_fs.glsl");
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    protected void onInit() {
        super.onInit();
        this.activeDelayLocation = this.getProgram().getUniformLocation("uActiveDelay");
        this.sampler1Location = this.getProgram().getUniformLocation("uSampler1");
    }

    @Override
    protected void onDraw(VfxSprite inputSprite, Map<Integer, VfxSprite> outputSprites, Rect roi) {
        super.onDraw(inputSprite, outputSprites, roi);

        // Uploaded on every draw, so a color set between draws is used on the next one.
        if (0 <= this.activeDelayLocation) {
            GLES20.glUniform3f(this.activeDelayLocation, this.activeDelayColor[0], this.activeDelayColor[1],this.activeDelayColor[2]);
        }

        // A null or uncreated frame is not bound, and the draw goes ahead without updating
        // uSampler1.
        if (0 <= sampler1Location && delayFrame != null && delayFrame.isCreated()) {
            bindSpriteToUniform(sampler1Location, delayFrame);
        }
    }

    public void setActiveDelay(MOVIE_EFFECT_TYPE type)
    {
        // YELLOW_BLUE writes (0,0,1) and RED_BLUE (1,0,0); any other value, null included, leaves
        // the current color.
        if(type == MOVIE_EFFECT_TYPE.YELLOW_BLUE) {
            this.activeDelayColor[0] = 0.0f;
            this.activeDelayColor[1] = 0.0f;
            this.activeDelayColor[2] = 1.0f;
        }

        if(type == MOVIE_EFFECT_TYPE.RED_BLUE) {
            this.activeDelayColor[0] = 1.0f;
            this.activeDelayColor[1] = 0.0f;
            this.activeDelayColor[2] = 0.0f;
        }
    }

    public void setDelayFrame(VfxSprite delayFrame) { this.delayFrame = delayFrame; }
}
