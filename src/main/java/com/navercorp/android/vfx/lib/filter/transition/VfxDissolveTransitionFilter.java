/*
 * Wraps one transform transition that is given only an opacity signal for the incoming image, and
 * passes creation, drawing, progress and release on to it.
 */
package com.navercorp.android.vfx.lib.filter.transition;

import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.vfx.lib.Utils.signal.VfxQuadraticSignal;
import com.navercorp.android.vfx.lib.Utils.signal.VfxSignal;
import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.filter.VfxBaseFilter;
import com.navercorp.android.vfx.lib.resource.VfxVBuffer;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;

import java.util.Map;

/**
 * Cross-dissolve: the incoming image is drawn over the outgoing one with its opacity going
 * linearly from 0 to 1 over the duration.
 */
public class VfxDissolveTransitionFilter extends VfxBaseFilter {
    private final VfxTransformTransitionFilter transformFilter;

    public VfxDissolveTransitionFilter(long durationMillis) {
        this.filterName = "DissolveTransition";
        // The signal runs in seconds, so 2000 ms gives a slope of 0.5 per second. A duration of 0
        // or less gets slope 0 and constant 1 instead of a division by zero, so the incoming image
        // is fully shown from the start.
        float seconds = durationMillis / 1000.0f;
        VfxSignal dissolve = new VfxQuadraticSignal(0.0f, seconds > 0 ? 1.0f / seconds : 0.0f, seconds > 0 ? 0.0f : 1.0f,
                0.0f, seconds, VfxSignal.OutRangedValueMode.CLAMP_TO_EDGE);
        // No from or to filters and no listener; every slot except the incoming opacity is null.
        transformFilter = new VfxTransformTransitionFilter(
                null, null, durationMillis,
                null, null, null, null, null, null,
                null, null, null, null, null, dissolve,
                null);
    }

    @Override
    public void create(VfxContext context) {
        super.create(context);
        // Runs after super.create and hands the inner filter this.context, the same context this
        // filter uses.
        transformFilter.create(this.context);
    }

    @Override
    public void drawFrame(@Nullable VfxSprite target, @NonNull Map<Integer, VfxSprite> sources, @NonNull VfxVBuffer vBuffer, @NonNull Rect roi) {
        super.drawFrame(target, sources, vBuffer, roi);
        transformFilter.drawFrame(target, sources, vBuffer, roi);
    }

    @Override
    public void prepareRelease() {
        super.prepareRelease();
        transformFilter.prepareRelease();
    }

    @Override
    public void release() {
        super.release();
        transformFilter.release();
    }

    @Override
    public void setProgress(float progress) {
        // Progress is kept only in the inner filter; super.setProgress is not called.
        transformFilter.setProgress(progress);
    }
}
