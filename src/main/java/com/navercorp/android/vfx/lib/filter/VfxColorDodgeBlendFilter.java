/*
 * Performs a colour-dodge blend of the source with a second image, sampled through uSampler1. The
 * second image lives in the base filter's image slot 0 and is set by any setBlendImage* method.
 * onPreDraw unbinds that texture, and onDraw binds it to the sampler.
 */
package com.navercorp.android.vfx.lib.filter;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;

import java.util.Map;

public class VfxColorDodgeBlendFilter extends VfxFilter {
    /**
     * Slot 0 here, whereas the alpha blend filter keeps its blend image in slot 1; every setter
     * and the bind and unbind calls share this index.
     */
    private final int blendImageIndex = 0;

    private int samplerLocation3 = -1;

    public VfxColorDodgeBlendFilter() {
        super();
        this.filterName = "ColorDodgeBlend";
    }

    @Override
    public void create(@NonNull final VfxContext context) {
        super.initWithAssets(context,
                "glsl/default_vs.glsl",
                "glsl/blend_color_dodge_fs.glsl");
    }

    @Override
    protected void onInit() {
        super.onInit();

        // Stays -1 when the shader has no uSampler1, which disables both the bind and the unbind.
        samplerLocation3 = this.getProgram().getUniformLocation("uSampler1");
    }

    @Override
    protected void onPreDraw(
        @NonNull final VfxSprite src,
        @NonNull final Map<Integer, VfxSprite> dst,
        @NonNull final Rect roi) {
        super.onPreDraw(src, dst, roi);

        // Same condition as the bind in onDraw, keeping the two paired.
        if(samplerLocation3 >= 0) {
            unbindSpriteTexture(getImage(blendImageIndex));
        }
    }

    @Override
    protected void onDraw(
        @NonNull final VfxSprite src,
        @NonNull final Map<Integer, VfxSprite> dst,
        @NonNull final Rect roi) {
        super.onDraw(src, dst, roi);

        if(samplerLocation3 >= 0) {
            bindSpriteToUniform(samplerLocation3, getImage(blendImageIndex));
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
}
