/*
 * Wraps the GPU auto color balance filter as a base filter. It forwards every draw, the
 * native-support flag and the create, prepareRelease and release steps to that filter unchanged.
 */
package com.navercorp.android.vfx.lib.filter;

import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.resource.VfxVBuffer;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;

import java.util.Map;

public class VfxSE3AutoWhiteBalanceFilter extends VfxBaseFilter {

    private VfxAutoColorBalanceFilterGPU autoColorBalanceFilter = new VfxAutoColorBalanceFilterGPU();

    public VfxSE3AutoWhiteBalanceFilter() {

    }

    @Override
    public void create(@NonNull VfxContext context) {
        super.create(context);

        // Uses the inherited context field rather than the parameter, so this call comes after
        // super.create.
        autoColorBalanceFilter.create(this.context);
    }

    @Override
    public void drawFrame(@Nullable VfxSprite sprite, @NonNull Map<Integer, VfxSprite> spriteMap, @NonNull VfxVBuffer geometry, @NonNull Rect layoutRect) {
        super.drawFrame(sprite, spriteMap, geometry, layoutRect);

        // The whole frame, including spriteMap and geometry, goes to the child filter, and its
        // output is written straight to the target sprite.
        autoColorBalanceFilter.drawFrame(sprite, spriteMap, geometry, layoutRect);
    }

    public boolean isNativeSupport() {
        return autoColorBalanceFilter.isNativeSupport();
    }

    @Override
    public void prepareRelease() {
        super.prepareRelease();

        autoColorBalanceFilter.prepareRelease();
    }

    @Override
    public void release() {
        super.release();

        autoColorBalanceFilter.release();
    }

    public void setIsNativeSupport(final boolean isNativeSupport) {
        autoColorBalanceFilter.setIsNativeSupport(isNativeSupport);
    }

}
