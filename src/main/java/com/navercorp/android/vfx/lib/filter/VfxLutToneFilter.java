/*
 * Draws a dot-tone effect with a LUT from image slot 0. onDraw binds the LUT to uSampler1 and
 * sends the main image's width and height, the dot size and the dot colour as uniforms uValue0 to
 * uValue3. The sizes come from images.get(0) on each draw, so they follow the current input.
 * onPreDraw unbinds the LUT texture when the sampler uniform exists.
 */
package com.navercorp.android.vfx.lib.filter;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.opengl.GLES20;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;

import java.util.Map;

public class VfxLutToneFilter extends VfxFilter {
    private final int imageIndex = 0;
    private int samplerUniform = -1;
    private int widthUniform = -1;
    private int heightUniform = -1;
    private int dotSizeUniform = -1;
    private int dotColorUniform = -1;
    /**
     * Dot size, 18 by default, sent as a float to uValue2.
     */
    private float dotSize;
    /**
     * RGB triple, black by default, sent as the vec3 uValue3.
     */
    private float[] dotColor;

    public VfxLutToneFilter() {
        super();
        filterName = "LutMirror";
        dotSize = 18f;
        dotColor = new float[]{0f, 0f, 0f};
    }

    @Override
    public void create(@NonNull VfxContext mContext) {
        super.initWithAssets(mContext, "glsl/default_vs.glsl", "glsl/lookup_tone_fs.glsl");
    }

    /**
     * Returns the internal array, so writing into it changes the colour used on the next draw.
     */
    public float[] getDotColor() {
        return dotColor;
    }

    public float getDotSize() {
        return dotSize;
    }

    @Override
    protected void onInit() {
        super.onInit();
        samplerUniform = getProgram().getUniformLocation("uSampler1");
        widthUniform = getProgram().getUniformLocation("uValue0");
        heightUniform = getProgram().getUniformLocation("uValue1");
        dotSizeUniform = getProgram().getUniformLocation("uValue2");
        dotColorUniform = getProgram().getUniformLocation("uValue3");
    }

    @Override
    protected void onPreDraw(@Nullable VfxSprite src, @NonNull Map<Integer, VfxSprite> images, @NonNull Rect roi) {
        super.onPreDraw(src, images, roi);
        if (samplerUniform >= 0) {
            unbindSpriteTexture(getImage(imageIndex));
        }
    }

    @Override
    protected void onDraw(@Nullable VfxSprite src, @NonNull Map<Integer, VfxSprite> images, @NonNull Rect roi) {
        super.onDraw(src, images, roi);
        // The entry at key 0 must be present, since its size is read whenever the width or height
        // uniform exists.
        VfxSprite mainSprite = images.get(0);

        if (dotSizeUniform >= 0) {
            GLES20.glUniform1f(dotSizeUniform, dotSize);
        }
        if (samplerUniform >= 0) {
            bindSpriteToUniform(samplerUniform, getImage(imageIndex));
        }
        if (widthUniform >= 0) {
            GLES20.glUniform1f(widthUniform, mainSprite.getWidth());
        }
        if (heightUniform >= 0) {
            GLES20.glUniform1f(heightUniform, mainSprite.getHeight());
        }
        if (dotColorUniform >= 0) {
            GLES20.glUniform3f(dotColorUniform, dotColor[0], dotColor[1], dotColor[2]);
        }
    }

    /**
     * Writes in place, so an array obtained earlier from getDotColor sees the new values.
     */
    public void setDotColor(float r, float g, float b) {
        dotColor[0] = r;
        dotColor[1] = g;
        dotColor[2] = b;
    }

    public void setDotSize(float dotSize) {
        this.dotSize = dotSize;
    }

    public void setLutAsset(String filepath) {
        setImageAsset(imageIndex, filepath);
    }

    public void setLutBitmap(Bitmap bitmap, boolean recycleBitmap) {
        setImageBitmap(imageIndex, bitmap, recycleBitmap);
    }

    public void setLutFile(String filepath) {
        setImageFile(imageIndex, filepath);
    }
}
