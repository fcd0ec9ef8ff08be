/*
 * Applies GPU auto color balance to a frame and layers the result over an unmodified copy at a
 * chosen intensity. Each draw allocates a transparent scratch sprite the size of input 0 and
 * renders the balanced image into it. It then copies the input to the target, draws the scratch
 * sprite onto the target through an opacity filter whose opacity is the intensity, and releases
 * the scratch sprite. The three child filters follow this filter's create, prepareRelease and
 * release calls.
 */
package com.navercorp.android.vfx.lib.filter;

import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.resource.VfxVBuffer;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;

import java.util.Map;

public class VfxSE3AutoLevelFilter extends VfxBaseFilter {

    private VfxAutoColorBalanceFilterGPU autoColorBalanceFilter = new VfxAutoColorBalanceFilterGPU();
    private VfxOpacityFilter opacityFilter = new VfxOpacityFilter();
    private VfxFilter passFilter = new VfxFilter();

    public VfxSE3AutoLevelFilter(final float intensity) {
        setIntensity(intensity);
    }

    public VfxSE3AutoLevelFilter() {
        // The default intensity of 0.7 becomes the opacity of the balanced layer.
        this(0.7f);
    }

    @Override
    public void create(@NonNull VfxContext context) {
        super.create(context);

        autoColorBalanceFilter.create(this.context);
        opacityFilter.create(this.context);
        passFilter.create(this.context);
    }

    @Override
    public void drawFrame(@Nullable VfxSprite sprite, @NonNull Map<Integer, VfxSprite> spriteMap, @NonNull VfxVBuffer geometry, @NonNull Rect layoutRect) {
        super.drawFrame(sprite, spriteMap, geometry, layoutRect);

        // Input 0 must be present in spriteMap. Its width and height size the scratch sprite,
        // which is built and freed again on every frame.
        final VfxSprite input = spriteMap.get(0);
        final VfxSprite renderSprite = new VfxSprite();
        renderSprite.create(context, input.getWidth(), input.getHeight());
        renderSprite.clear(0,0,0,0);

        autoColorBalanceFilter.drawFrame(renderSprite, input, renderSprite.getRoi());
        // The plain copy must reach the target before the opacity pass, because that pass draws
        // the balanced layer on top of it.
        passFilter.drawFrame(sprite, spriteMap, geometry, layoutRect);
        opacityFilter.drawFrame(sprite, renderSprite, geometry, layoutRect);

        renderSprite.release();
    }

    public float getIntensity() {
        return opacityFilter.getOpacity();
    }

    public boolean isNativeSupport() {
        return autoColorBalanceFilter.isNativeSupport();
    }

    @Override
    public void prepareRelease() {
        super.prepareRelease();

        autoColorBalanceFilter.prepareRelease();
        opacityFilter.prepareRelease();
        passFilter.prepareRelease();
    }

    @Override
    public void release() {
        super.release();

        autoColorBalanceFilter.release();
        opacityFilter.release();
        passFilter.release();
    }

    public void setIntensity(final float value) {
        opacityFilter.setOpacity(value);
    }

    public void setIsNativeSupport(final boolean isNativeSupport) {
        autoColorBalanceFilter.setIsNativeSupport(isNativeSupport);
    }

}
