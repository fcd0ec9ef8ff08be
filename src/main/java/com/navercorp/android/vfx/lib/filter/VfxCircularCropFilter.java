/*
 * Applies a circular crop shader driven by two vec4 uniforms: a crop colour (uValue0) and
 * per-channel weights (uValue1). Both arrays are created in the constructor, changed in place by
 * the setters, and uploaded on each onDraw.
 */
package com.navercorp.android.vfx.lib.filter;

import android.graphics.Rect;
import android.opengl.GLES20;

import androidx.annotation.NonNull;

import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;

import java.util.Map;

public class VfxCircularCropFilter extends VfxFilter {
    /**
     * Stored in RGBA order; the default {0, 0, 0, 0} is transparent black.
     */
    private float[] cropColor;
    /**
     * RGBA weights, 1.0 for every channel by default.
     */
    private float[] channelWeights;
    private int cropColorLocation = -1;
    private int channelWeightsLocation = -1;

    public VfxCircularCropFilter() {
        super();
        this.filterName = "CircularCrop";
        cropColor = new float[] {0, 0, 0, 0};
        channelWeights = new float[] {1.0f, 1.0f, 1.0f, 1.0f};
    }

    @Override
    public void create(@NonNull final VfxContext context) {
        super.initWithAssets(context, "glsl/default_vs.glsl", "glsl/circular_crop_fs.glsl");
    }

    /**
     * Returns the live array, so writing into it changes what the next draw uploads, just as the
     * setter does.
     */
    public float[] getChannelWeights() {
        return channelWeights;
    }

    @NonNull
    public float[] getCropColor() {
        return cropColor;
    }

    @Override
    protected void onInit() {
        super.onInit();

        this.cropColorLocation = this.getProgram().getUniformLocation("uValue0");
        this.channelWeightsLocation = this.getProgram().getUniformLocation("uValue1");
    }

    @Override
    protected void onDraw(
            @NonNull final VfxSprite src,
            @NonNull final Map<Integer, VfxSprite> dst,
            @NonNull final Rect roi) {
        super.onDraw(src, dst, roi);

        if (cropColorLocation >= 0) {
            // A count of 1 reads four floats starting at offset 0, so the array must hold at least
            // four elements.
            GLES20.glUniform4fv(cropColorLocation, 1, cropColor, 0);
        }

        if (channelWeightsLocation >= 0) {
            GLES20.glUniform4fv(channelWeightsLocation, 1, channelWeights, 0);
        }
    }

    public void setChannelWeights(
            float r,
            float g,
            float b,
            float a) {
        channelWeights[0] = r;
        channelWeights[1] = g;
        channelWeights[2] = b;
        channelWeights[3] = a;
    }

    public void setCropColor(
            float r,
            float g,
            float b,
            float a) {
        // Overwrites the existing array in place instead of replacing it, so references handed out
        // by getCropColor see the change.
        cropColor[0] = r;
        cropColor[1] = g;
        cropColor[2] = b;
        cropColor[3] = a;
    }
}
