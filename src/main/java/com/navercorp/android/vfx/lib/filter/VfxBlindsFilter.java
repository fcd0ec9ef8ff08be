/*
 * Renders a blinds effect with a shader. It samples a lookup image from the base filter's image
 * slot 0 through uSampler1 and takes a slice count from uValue0. The setLut* methods fill slot 0,
 * and setProgress maps a 0 to 1 progress onto the slice count. onPreDraw unbinds the lookup
 * texture, and onDraw binds it and uploads the count.
 */
package com.navercorp.android.vfx.lib.filter;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.opengl.GLES20;

import androidx.annotation.NonNull;

import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;

import java.util.Map;

public class VfxBlindsFilter extends VfxFilter {
    /**
     * Bounds used only by setProgress; setSliceCount itself stores any value unchanged.
     */
    public final static int MIN_SLICE_CNT = 6;
    public final static int MAX_SLICE_CNT = 20;

    /**
     * Slot holding the lookup image for every setLut* setter and for the bind and unbind calls.
     */
    private final int lutIndex = 0;

    private int lutLocation = -1;
    private int sliceCountLocation = -1;

    private int sliceCount;

    public VfxBlindsFilter() {
        this(18);
    }

    public VfxBlindsFilter(final int sliceCount) {
        super();
        this.filterName = "Blinds";

        this.setSliceCount(sliceCount);
    }

    @Override
    public void create(@NonNull final VfxContext context) {
        super.initWithAssets(context,
                "glsl/default_vs.glsl",
                "glsl/blinds_fs.glsl");
    }

    public int getSliceCount() {
        return sliceCount;
    }

    @Override
    protected void onInit() {
        super.onInit();

        lutLocation = this.getProgram().getUniformLocation("uSampler1");
        sliceCountLocation = this.getProgram().getUniformLocation("uValue0");
    }

    @Override
    protected void onPreDraw(
            @NonNull final VfxSprite src,
            @NonNull final Map<Integer, VfxSprite> dst,
            @NonNull final Rect roi) {
        super.onPreDraw(src, dst, roi);

        if (lutLocation >= 0) {
            unbindSpriteTexture(getImage(lutIndex));
        }
    }

    @Override
    protected void onDraw(
            @NonNull final VfxSprite src,
            @NonNull final Map<Integer, VfxSprite> dst,
            @NonNull final Rect roi) {
        super.onDraw(src, dst, roi);

        if (lutLocation >= 0) {
            bindSpriteToUniform(lutLocation, getImage(lutIndex));
        }

        if (sliceCountLocation >= 0) {
            // The integer count is uploaded as a float uniform.
            GLES20.glUniform1f(sliceCountLocation, sliceCount);
        }
    }

    public void setLutAsset(@NonNull final String path) {
        setImageAsset(lutIndex, path);
    }

    public void setLutBitmap(
            @NonNull final Bitmap bitmap,
            boolean recyclable) {
        setImageBitmap(lutIndex, bitmap, recyclable);
    }

    public void setLutFile(@NonNull final String path) {
        setImageFile(lutIndex, path);
    }

    @Override
    public void setProgress(float progress) {
        // Example: progress 0.5 gives 14 * 0.5 + 6 = 13, and 0.99 gives 19.86, which truncates to
        // 19. Only progress 1 reaches 20, and progress outside [0, 1] gives counts outside 6 to
        // 20.
        this.setSliceCount((int)((MAX_SLICE_CNT - MIN_SLICE_CNT) * progress + MIN_SLICE_CNT));
    }

    public void setSliceCount(final int sliceCount) {
        this.sliceCount = sliceCount;
    }
}
