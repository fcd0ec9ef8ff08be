/*
 * Blends the source image with a second image through an alpha-blend fragment shader, using a
 * ratio uniform. The second image sits in the base filter's image slot 1 and is filled by any of
 * the setBlendImage* methods. onInit looks up the sampler and ratio uniforms once the program
 * exists. onPreDraw unbinds the slot texture, and onDraw binds it and uploads the intensity. A
 * uniform the compiled shader does not expose keeps location -1, and its upload is skipped.
 */
package com.navercorp.android.vfx.lib.filter;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.opengl.GLES20;

import androidx.annotation.NonNull;

import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;

import java.util.Map;

public class VfxAlphaBlendFilter extends VfxFilter {
    /**
     * Slot shared by every setBlendImage* setter and by the bind and unbind calls, so an image
     * placed in a different slot is never sampled by this filter.
     */
    private final int blendImageIndex = 1;

    private int samplerLocation2 = -1;
    private int blendRatioLocation = -1;
    /**
     * Uploaded unchanged as uBlendRatio on each draw; nothing here clamps it, so any range rule
     * lives in the shader.
     */
    private float blendIntensity = 1.0f;

    public VfxAlphaBlendFilter() {
        super();
        this.filterName = "AlphaBlend";
    }

    @Override
    public void create(@NonNull VfxContext context) {
        super.initWithAssets(context,
                "glsl/default_vs.glsl",
                "glsl/blend_alpha_fs.glsl");
    }

    @Override
    protected void onInit() {
        super.onInit();

        samplerLocation2 = this.getProgram().getUniformLocation("uSampler1");
        blendRatioLocation = this.getProgram().getUniformLocation("uBlendRatio");
    }

    @Override
    protected void onPreDraw(
            @NonNull final VfxSprite src,
            @NonNull final Map<Integer, VfxSprite> dst,
            @NonNull final Rect roi) {
        super.onPreDraw(src, dst, roi);

        // Uses the same condition as the bind in onDraw, so the slot texture is unbound only when
        // it could have been bound.
        if (samplerLocation2 >= 0) {
            unbindSpriteTexture(getImage(blendImageIndex));
        }
    }

    @Override
    protected void onDraw(
            @NonNull final VfxSprite src,
            @NonNull final Map<Integer, VfxSprite> dst,
            @NonNull final Rect roi) {
        super.onDraw(src, dst, roi);

        if (samplerLocation2 >= 0) {
            bindSpriteToUniform(samplerLocation2, getImage(blendImageIndex));
        }

        if (blendRatioLocation >= 0) {
            GLES20.glUniform1f(blendRatioLocation, blendIntensity);
        }
    }

    @Override
    public void release() {
        super.release();
    }

    public void setBlendImageAsset(@NonNull final String path) {
        setImageAsset(blendImageIndex, path);
    }

    public void setBlendImageBitmap(
            @NonNull final Bitmap bitmap,
            boolean recyclable) {
        setImageBitmap(blendImageIndex, bitmap, recyclable);
    }

    public void setBlendImageFile(@NonNull final String path) {
        setImageFile(blendImageIndex, path);
    }

    public void setBlendImageSprite(
            @NonNull final VfxSprite otherSprite) {
        setImageSprite(blendImageIndex, otherSprite);
    }

    /**
     * Stored only; it takes effect on the next onDraw.
     */
    public void setBlendIntensity(float blendIntensity) {
        this.blendIntensity = blendIntensity;
    }
}
