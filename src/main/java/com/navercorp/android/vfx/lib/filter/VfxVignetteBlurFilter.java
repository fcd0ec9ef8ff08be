/*
 * Blurs the input into the output and alpha-blends a vignette pass over it, in the same three
 * steps as VfxTiltShiftBlurFilter. The vignette pass goes into one input-sized intermediate
 * sprite, and the Gaussian blur of the input goes into the output. The intermediate is then
 * composited over the output under standard alpha blending. The vignette's center and distances
 * and the blur's sigma are forwarded through getters and setters.
 */
package com.navercorp.android.vfx.lib.filter;

import android.graphics.Rect;
import android.opengl.GLES20;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.resource.VfxVBuffer;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;

import java.util.Map;

public class VfxVignetteBlurFilter extends VfxBaseFilter {

    private VfxFilter compositeFilter;

    private VfxGaussianBlurFilter blurFilter;

    private VfxVignetteFilter vignetteFilter;

    /**
     * Single intermediate for the vignette pass; drawFrame resizes it to the input, and release
     * frees it.
     */
    private VfxSprite[] blurSprites;

    public VfxVignetteBlurFilter() {
        this.filterName = "VignetteBlur";
        this.compositeFilter = new VfxFilter();
        // Starts with a radius of 50.
        this.blurFilter = new VfxGaussianBlurFilter(50.0f);
        this.vignetteFilter = new VfxVignetteFilter();
        // Transparent black and weights keeping only the fourth channel; no setter in this class
        // changes them.
        this.vignetteFilter.setColor(0.0f, 0.0f, 0.0f, 0.0f);
        this.vignetteFilter.setChannelWeights(0.0f, 0.0f, 0.0f, 1.0f);
        this.blurSprites = new VfxSprite[1];
        int i = 0;
        while (true) {
            VfxSprite[] spriteArray = this.blurSprites;
            if (i < spriteArray.length) {
                spriteArray[i] = new VfxSprite();
                i++;
            } else {
                return;
            }
        }
    }

    @Override
    public void create(VfxContext context) {
        super.create(context);
        this.compositeFilter.create(this.context);
        this.blurFilter.create(this.context);
        this.vignetteFilter.create(this.context);
    }

    @Override
    public void drawFrame(@Nullable VfxSprite output, @NonNull Map<Integer, VfxSprite> map, @NonNull VfxVBuffer vfxVBuffer, @NonNull Rect roi) {
        super.drawFrame(output, map, vfxVBuffer, roi);
        // The input is expected under key 0; without it, the size checks below throw.
        VfxSprite input = map.get(0);
        int i = 0;
        while (true) {
            VfxSprite[] spriteArray = this.blurSprites;
            if (i >= spriteArray.length) {
                break;
            }
            // Reallocate on first use or whenever the input size changes, releasing the old sprite
            // first.
            if (!spriteArray[i].isCreated() || this.blurSprites[i].getWidth() != input.getWidth() || this.blurSprites[i].getHeight() != input.getHeight()) {
                this.blurSprites[i].release();
                this.blurSprites[i].create(this.context, input.getWidth(), input.getHeight());
            }
            i++;
        }
        VfxSprite[] spriteArray2 = this.blurSprites;
        // The vignette pass covers the intermediate's whole region rather than roi.
        this.vignetteFilter.drawFrame(spriteArray2[0], input, spriteArray2[0].getRoi());
        // Written before the composite, because the composite blends over the output's current
        // contents.
        this.blurFilter.drawFrame(output, input, roi);
        // GL_BLEND with GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA and GL_FUNC_ADD
        GLES20.glEnable(3042);
        GLES20.glBlendFunc(770, 771);
        GLES20.glBlendEquation(32774);
        this.compositeFilter.drawFrame(output, this.blurSprites[0], roi);
        // Turned off so the global blend state does not carry into later draws.
        GLES20.glDisable(3042);
    }

    public float[] getCenterOffset() {
        return this.vignetteFilter.getCenterOffset();
    }

    public float[] getDistances() {
        return this.vignetteFilter.getDistances();
    }

    public float getSigma() {
        return this.blurFilter.getRadius();
    }

    @Override
    public void prepareRelease() {
        super.prepareRelease();
        this.compositeFilter.prepareRelease();
        this.blurFilter.prepareRelease();
        this.vignetteFilter.prepareRelease();
    }

    @Override
    public void release() {
        // Sub-filters are freed first, then the intermediate sprite, which prepareRelease leaves
        // alone.
        super.release();
        this.compositeFilter.release();
        this.blurFilter.release();
        this.vignetteFilter.release();
        int i = 0;
        while (true) {
            VfxSprite[] spriteArray = this.blurSprites;
            if (i < spriteArray.length) {
                spriteArray[i].release();
                i++;
            } else {
                return;
            }
        }
    }

    public void setCenterOffset(float x, float y) {
        this.vignetteFilter.setCenterOffset(x, y);
    }

    public void setDistances(float nearDistance, float farDistance) {
        this.vignetteFilter.setDistances(nearDistance, farDistance);
    }

    public void setSigma(float sigma) {
        this.blurFilter.setSigma(sigma);
    }
}
