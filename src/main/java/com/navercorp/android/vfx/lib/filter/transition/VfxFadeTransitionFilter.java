/*
 * Builds two straight-line opacity signals, one taking the outgoing image from 1 to 0 and one
 * taking the incoming image from 0 to 1. It hands them, with the from and to filters and the
 * listener, to an inner transform transition. Creation, drawing, progress and release are all
 * passed on to that inner filter.
 */
package com.navercorp.android.vfx.lib.filter.transition;

import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.vfx.lib.Utils.signal.VfxQuadraticSignal;
import com.navercorp.android.vfx.lib.Utils.signal.VfxSignal;
import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.filter.VfxBaseFilter;
import com.navercorp.android.vfx.lib.listener.VfxTransitionListener;
import com.navercorp.android.vfx.lib.resource.VfxVBuffer;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;

import java.util.Map;

/**
 * Fades the outgoing image out from fadeOutStartMillis to fadeOutEndMillis, then the incoming one
 * in from fadeInStartMillis to fadeInEndMillis, over what is below (black when the target was
 * cleared). The transition lasts until the later of the two ends.
 */
public class VfxFadeTransitionFilter extends VfxBaseFilter {
    private final VfxTransformTransitionFilter transformFilter;

    public VfxFadeTransitionFilter(@Nullable VfxBaseFilter fromFilter, @Nullable VfxBaseFilter toFilter,
                                   long fadeOutStartMillis, long fadeOutEndMillis,
                                   long fadeInStartMillis, long fadeInEndMillis,
                                   @Nullable VfxTransitionListener listener) {
        this.filterName = "FadeTransition";
        VfxSignal fadeOut = linear(1.0f, 0.0f, fadeOutStartMillis, fadeOutEndMillis);
        VfxSignal fadeIn = linear(0.0f, 1.0f, fadeInStartMillis, fadeInEndMillis);
        // With a fade out ending at 400 ms and a fade in ending at 800 ms, the transition lasts
        // 800 ms.
        transformFilter = new VfxTransformTransitionFilter(
                fromFilter, toFilter, Math.max(fadeOutEndMillis, fadeInEndMillis),
                null, null, null, null, null, fadeOut,
                null, null, null, null, null, fadeIn,
                listener);
    }

    /**
     * Times become seconds, and the slope is the change in value per second: going from 1 to 0
     * between 0 and 500 ms gives -2 per second, starting from 1. When end is not after start, the
     * slope is 0 and the constant is the end value, so the signal sits at that value instead of
     * dividing by zero.
     */
    private static VfxSignal linear(float from, float to, long startMillis, long endMillis) {
        float start = startMillis / 1000.0f;
        float end = endMillis / 1000.0f;
        float slope = end > start ? (to - from) / (end - start) : 0.0f;
        return new VfxQuadraticSignal(0.0f, slope, end > start ? from : to, start, end, VfxSignal.OutRangedValueMode.CLAMP_TO_EDGE);
    }

    @Override
    public void create(VfxContext context) {
        super.create(context);
        // Runs after super.create so the inner filter gets this.context.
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
        transformFilter.setProgress(progress);
    }
}
