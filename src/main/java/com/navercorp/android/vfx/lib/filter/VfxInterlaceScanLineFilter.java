/*
 * Draws a scan-line and noise effect with shaders loaded from assets. onInit looks up five
 * uniforms once the program exists, and onDraw sends their current values on each draw. The
 * setters only change fields, so a new value takes effect on the next draw.
 */
package com.navercorp.android.vfx.lib.filter;

import android.graphics.Rect;
import android.opengl.GLES20;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.vfx.lib.Utils.MathUtils;
import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;

import java.util.Map;

public class VfxInterlaceScanLineFilter extends VfxFilter {

    /**
     * Each location stays -1 until onInit. onDraw skips any uniform whose location is negative.
     */
    private int seedUniform = -1;
    private int lineCountUniform = -1;
    private float lineCount = 800f;
    private int lineIntensityUniform = -1;
    private float lineIntensity = 0.2f;
    private int noiseIntensityUniform = -1;
    private float noiseIntensity = 0.45f;
    private int grayScaleUniform = -1;
    /**
     * Sent as an int flag: 1 for gray scale, 0 otherwise.
     */
    private int grayScale = 0;

    public VfxInterlaceScanLineFilter() {
        filterName = "InterlaceScanLine";
    }

    @Override
    public void create(@NonNull VfxContext mContext) {
        super.initWithAssets(mContext,
                "glsl/default_vs.glsl",
                "glsl/interlace_scan_line_fs.glsl");
    }

    @Override
    protected void onInit() {
        super.onInit();

        seedUniform = getProgram().getUniformLocation("uSeed");
        lineCountUniform = getProgram().getUniformLocation("uLineCount");
        lineIntensityUniform = getProgram().getUniformLocation("uLineIntensity");
        noiseIntensityUniform = getProgram().getUniformLocation("uNoiseIntensity");
        grayScaleUniform = getProgram().getUniformLocation("uGrayScale");
    }

    @Override
    protected void onDraw(@Nullable VfxSprite src, @NonNull Map<Integer, VfxSprite> images, @NonNull Rect roi) {
        super.onDraw(src, images, roi);

        if (seedUniform >= 0) {
            // A fresh random seed on each draw makes the noise change from frame to frame.
            GLES20.glUniform1f(seedUniform, MathUtils.random());
        }
        if (lineCountUniform >= 0) {
            GLES20.glUniform1f(lineCountUniform, lineCount);
        }
        if (lineIntensityUniform >= 0) {
            GLES20.glUniform1f(lineIntensityUniform, lineIntensity);
        }
        if (noiseIntensityUniform >= 0) {
            GLES20.glUniform1f(noiseIntensityUniform, noiseIntensity);
        }
        if (grayScaleUniform >= 0) {
            GLES20.glUniform1i(grayScaleUniform, grayScale);
        }
    }

    public void setGrayScale(boolean isGrayScale) {
        grayScale = isGrayScale ? 1 : 0;
    }

    /**
     * The int count is stored as a float and sent with glUniform1f.
     */
    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
    }

    public void setLineIntensity(float lineIntensity) {
        this.lineIntensity = lineIntensity;
    }

    public void setNoiseIntensity(float noiseIntensity) {
        this.noiseIntensity = noiseIntensity;
    }
}
