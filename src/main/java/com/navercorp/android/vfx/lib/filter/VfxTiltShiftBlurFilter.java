/*
 * Blurs the whole input into the output, then alpha-blends a tilt-shift pass over it. drawFrame
 * keeps one intermediate sprite at the input's size. It renders the tilt-shift pass of the input
 * into that sprite, Gaussian-blurs the input straight into the output, and then draws the sprite
 * over the output with standard alpha blending. Where the sprite's alpha is 1 the output shows the
 * sprite, and where it is 0 the blur stays. Band placement and angle go to the tilt-shift filter,
 * and blur strength goes to the blur filter.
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

public class VfxTiltShiftBlurFilter extends VfxBaseFilter {

    /**
     * Plain pass used only for the final blended draw of the intermediate sprite over the output.
     */
    private VfxFilter compositeFilter;

    private VfxGaussianBlurFilter blurFilter;

    private VfxTiltShiftFilter tiltShiftFilter;

    /**
     * Single intermediate target for the tilt-shift pass; drawFrame recreates it to match the
     * input size, and release frees it.
     */
    private VfxSprite[] blurSprites;

    public VfxTiltShiftBlurFilter() {
        filterName = "TiltShiftBlur";
        this.compositeFilter = new VfxFilter();
        // The initial radius is 5 × 10 = 50.
        this.blurFilter = new VfxGaussianBlurFilter(5.0f * 10.0f);
        this.tiltShiftFilter = new VfxTiltShiftFilter();
        // Transparent black and weights that keep only the fourth channel are fixed here, because
        // this class exposes no setter for either.
        this.tiltShiftFilter.setColor(0.0f, 0.0f, 0.0f, 0.0f);
        this.tiltShiftFilter.setChannelWeights(0.0f, 0.0f, 0.0f, 1.0f);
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
        this.tiltShiftFilter.create(this.context);
    }

    @Override
    public void drawFrame(@Nullable VfxSprite output, @NonNull Map<Integer, VfxSprite> map, @NonNull VfxVBuffer vfxVBuffer, @NonNull Rect roi) {
        // The input must be stored under key 0; a missing entry makes the size checks below throw.
        super.drawFrame(output, map, vfxVBuffer, roi);
        VfxSprite input = map.get(0);
        int i = 0;
        while (true) {
            VfxSprite[] spriteArray = this.blurSprites;
            if (i >= spriteArray.length) {
                break;
            }
            // Reallocate when the sprite was never created or when either dimension differs from
            // the input, for example after the input goes from 1280×720 to 1920×1080. Release
            // comes first so the old sprite's resources are freed before new ones are made.
            if (!spriteArray[i].isCreated() || this.blurSprites[i].getWidth() != input.getWidth() || this.blurSprites[i].getHeight() != input.getHeight()) {
                this.blurSprites[i].release();
                this.blurSprites[i].create(this.context, input.getWidth(), input.getHeight());
            }
            i++;
        }
        VfxSprite[] spriteArray2 = this.blurSprites;
        // The tilt-shift pass covers the intermediate's own full region, not the caller's roi.
        this.tiltShiftFilter.drawFrame(spriteArray2[0], input, spriteArray2[0].getRoi());
        // The blur must land in the output before the composite, because the composite blends over
        // whatever the output already holds.
        this.blurFilter.drawFrame(output, input, roi);
        // GL_BLEND with GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA and GL_FUNC_ADD
        GLES20.glEnable(3042);
        GLES20.glBlendFunc(770, 771);
        GLES20.glBlendEquation(32774);
        this.compositeFilter.drawFrame(output, this.blurSprites[0], roi);
        // Blending is global GL state, so it is switched off again to keep later passes unblended.
        GLES20.glDisable(3042);
    }

    public float[] getCenterOffset() {
        return this.tiltShiftFilter.getCenterOffset();
    }

    public float[] getDistances() {
        return this.tiltShiftFilter.getDistances();
    }

    public float getRotationDegree() {
        return this.tiltShiftFilter.getRotationDegree();
    }

    public float getSigma() {
        return this.blurFilter.getRadius();
    }

    @Override
    public void prepareRelease() {
        super.prepareRelease();
        this.compositeFilter.prepareRelease();
        this.blurFilter.prepareRelease();
        this.tiltShiftFilter.prepareRelease();
    }

    @Override
    public void release() {
        // Frees the sub-filters and then the intermediate sprite; prepareRelease above leaves the
        // sprite alone.
        super.release();
        this.compositeFilter.release();
        this.blurFilter.release();
        this.tiltShiftFilter.release();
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
        this.tiltShiftFilter.setCenterOffset(x, y);
    }

    public void setDistances(float nearDistance, float farDistance) {
        this.tiltShiftFilter.setDistances(nearDistance, farDistance);
    }

    public void setRotationDegree(float rotationDegree) {
        this.tiltShiftFilter.setRotationDegree(rotationDegree);
    }

    public void setSigma(float sigma) {
        this.blurFilter.setSigma(sigma);
    }
}
