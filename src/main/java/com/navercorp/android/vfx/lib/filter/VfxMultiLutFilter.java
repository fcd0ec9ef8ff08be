/*
 * Applies one LUT picked out of a larger LUT image in slot 0. The shader receives the whole
 * image's size, the size of one LUT, the colour depth, a two-int index choosing the LUT and a
 * blend intensity, each sent on every draw where the shader has that uniform. The defaults are a
 * 512x512 image, 256x16 single LUTs, depth 16, index (0, 0) and intensity 1. setProgress is routed
 * to the intensity.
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

public class VfxMultiLutFilter extends VfxFilter {
    private final int imageIndex = 0;
    /**
     * The index pair is sent with glUniform2i as integers, whereas the sizes go as floats.
     */
    private int lutIndexX = 0, lutIndexY = 0;
    private int colorDepth = 16;
    /**
     * Width and height pairs. The setters replace these arrays rather than writing into them.
     */
    private int[] multipleLutImageSize = {512, 512};
    private int[] singleLutImageSize = {256, 16};
    private int lutIndexUniform = -1;
    private int multipleLutImageSizeUniform = -1;
    private int singleLutImageSizeUniform = -1;
    private int colorDepthUniform = -1;
    private int samplerUniform;
    private int intensityUniform = -1;
    private float intensity = 1.0f;

    public VfxMultiLutFilter() {
        super();
        filterName = "Multi-Lut";
    }

    @Override
    public void create(@NonNull VfxContext mContext) {
        super.initWithAssets(mContext, "glsl/default_vs.glsl", "glsl/multiple_lookup_fs.glsl");
    }

    public int getColorDepth() {
        return colorDepth;
    }

    public float getIntensity() {
        return intensity;
    }

    public int getLutIndexX() {
        return lutIndexX;
    }

    public int getLutIndexY() {
        return lutIndexY;
    }

    /**
     * Returns the current array, so writing into it changes what the next draw sends. A later
     * setMultipleLutImageSize installs a new array, and a previously returned one then keeps the
     * old values.
     */
    public int[] getMultipleLutImageSize() {
        return multipleLutImageSize;
    }

    public int[] getSingleLutImageSize() {
        return singleLutImageSize;
    }

    @Override
    protected void onInit() {
        super.onInit();

        multipleLutImageSizeUniform = getProgram().getUniformLocation("uValue0");
        singleLutImageSizeUniform = getProgram().getUniformLocation("uValue1");
        colorDepthUniform = getProgram().getUniformLocation("uValue2");
        lutIndexUniform = getProgram().getUniformLocation("uValue3");
        samplerUniform = getProgram().getUniformLocation("uSampler1");
        intensityUniform = getProgram().getUniformLocation("uValue4");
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
        if (lutIndexUniform >= 0) {
            GLES20.glUniform2i(lutIndexUniform, lutIndexX, lutIndexY);
        }
        if (multipleLutImageSizeUniform >= 0) {
            GLES20.glUniform2f(multipleLutImageSizeUniform, multipleLutImageSize[0], multipleLutImageSize[1]);
        }
        if (singleLutImageSizeUniform >= 0) {
            GLES20.glUniform2f(singleLutImageSizeUniform, singleLutImageSize[0], singleLutImageSize[1]);
        }
        if (colorDepthUniform >= 0) {
            // The int depth is sent as a float.
            GLES20.glUniform1f(colorDepthUniform, colorDepth);
        }
        if (samplerUniform >= 0) {
            bindSpriteToUniform(samplerUniform, getImage(imageIndex));
        }
        if (intensityUniform >= 0) {
            GLES20.glUniform1f(intensityUniform, intensity);
        }
    }

    public void setColorDepth(int colorDepth) {
        this.colorDepth = colorDepth;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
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

    public void setLutIndex(int lutIndexX, int lutIndexY) {
        this.lutIndexX = lutIndexX;
        this.lutIndexY = lutIndexY;
    }

    public void setMultipleLutImageSize(int width, int height) {
        multipleLutImageSize = new int[]{width, height};
    }

    @Override
    public void setProgress(float intensity) {
        setIntensity(intensity);
    }

    public void setSingleLutImageSize(int width, int height) {
        singleLutImageSize = new int[]{width, height};
    }
}
