/*
 * Wraps a transform transition in which the first image stays at full frame and only the second
 * image moves along one axis, driven by a quadratic offset signal over the duration. The
 * constructor builds that single signal for the chosen direction and passes it as the second
 * layer's X or Y, leaving every other signal null so the transform filter's defaults apply.
 * Lifecycle, drawing, progress and timer calls are forwarded to the inner filter, so its state,
 * not this wrapper's, tracks the transition.
 */
package com.navercorp.android.vfx.lib.filter.transition;

import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.vfx.lib.Utils.signal.VfxConstantSignal;
import com.navercorp.android.vfx.lib.Utils.signal.VfxQuadraticSignal;
import com.navercorp.android.vfx.lib.Utils.signal.VfxSignal;
import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.filter.VfxBaseFilter;
import com.navercorp.android.vfx.lib.listener.VfxTransitionListener;
import com.navercorp.android.vfx.lib.resource.VfxVBuffer;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;

import java.util.Map;

public class VfxWipeTransitionFilter extends VfxBaseFilter {
    /**
     * Chooses which axis carries the signal and how it is built: UP and DOWN move the second layer
     * vertically, LEFT and RIGHT horizontally.
     */
    public enum WIPE_DIRECTION {
        UP,
        DOWN,
        LEFT,
        RIGHT,
    }

    private VfxTransformTransitionFilter transformFilter;

    private WIPE_DIRECTION direction;

    public VfxWipeTransitionFilter(VfxBaseFilter fromFilter, VfxBaseFilter toFilter, long durationMillis, WIPE_DIRECTION direction, VfxTransitionListener listener) {
        this.direction = direction;

        // Reciprocal of the duration in seconds, e.g. 500 ms gives 2.0, so the first two
        // coefficients become 4.0 and -4.0; because the division is done in float, 0 ms gives
        // Infinity.
        final float DURATION_ONE_OVER = 1.0f / (durationMillis / 1000.0f);
        VfxSignal secondX = null;
        VfxSignal secondY = null;
        // UP and LEFT pass the quadratic signal as is; DOWN and RIGHT pass a zero constant with
        // the same quadratic subtracted from it. A null direction makes this switch throw
        // NullPointerException.
        switch (direction) {
            case UP:
                secondY = new VfxQuadraticSignal((float) Math.pow(DURATION_ONE_OVER, 2), -2 * DURATION_ONE_OVER, 1.0f, 0.0f, durationMillis / 1000.0f, VfxSignal.OutRangedValueMode.CLAMP_TO_EDGE);
                break;
            case DOWN:
                secondY = new VfxConstantSignal(0.0f, 0.0f, durationMillis / 1000.0f, VfxSignal.OutRangedValueMode.CLAMP_TO_EDGE);
                secondY.subtract(new VfxQuadraticSignal((float) Math.pow(DURATION_ONE_OVER, 2), -2 * DURATION_ONE_OVER, 1.0f, 0.0f, durationMillis / 1000.0f, VfxSignal.OutRangedValueMode.CLAMP_TO_EDGE));
                break;
            case LEFT:
                secondX = new VfxQuadraticSignal((float) Math.pow(DURATION_ONE_OVER, 2), -2 * DURATION_ONE_OVER, 1.0f, 0.0f, durationMillis / 1000.0f, VfxSignal.OutRangedValueMode.CLAMP_TO_EDGE);
                break;
            case RIGHT:
                secondX = new VfxConstantSignal(0.0f, 0.0f, durationMillis / 1000.0f, VfxSignal.OutRangedValueMode.CLAMP_TO_EDGE);
                secondX.subtract(new VfxQuadraticSignal((float) Math.pow(DURATION_ONE_OVER, 2), -2 * DURATION_ONE_OVER, 1.0f, 0.0f, durationMillis / 1000.0f, VfxSignal.OutRangedValueMode.CLAMP_TO_EDGE));
                break;
        }

        // Only the second layer's X or Y signal is set; all first-layer signals and the rest of
        // the second layer stay null.
        transformFilter = new VfxTransformTransitionFilter(
                fromFilter, toFilter, durationMillis,
                null, null, null, null, null, null,
                secondX, secondY, null, null, null, null,
                listener);
    }

    @Override
    public void create(VfxContext context) {
        super.create(context);
        // The inner filter receives this.context, read after super.create has run, rather than the
        // argument.
        transformFilter.create(this.context);
    }

    @Override
    public void drawFrame(@Nullable VfxSprite target, @NonNull Map<Integer, VfxSprite> sources, @NonNull VfxVBuffer vBuffer, @NonNull Rect roi) {
        super.drawFrame(target, sources, vBuffer, roi);
        // All drawing is done by the inner filter, after the base class call.
        transformFilter.drawFrame(target, sources, vBuffer, roi);
    }

    /**
     * Progress and timer mode live in the inner filter; these accessors and setters only forward
     * to it.
     */
    public float getProgress() {
        return transformFilter.getProgress();
    }

    public boolean isUseOwnTimer() {
        return transformFilter.isUseOwnTimer();
    }

    @Override
    public void prepareRelease() {
        // Release steps run on both the wrapper's base state and the inner filter, base first.
        super.prepareRelease();
        transformFilter.prepareRelease();
    }

    @Override
    public void release() {
        super.release();
        transformFilter.release();
    }

    public void rewind() {
        transformFilter.rewind();
    }

    @Override
    public void setProgress(float progress) {
        transformFilter.setProgress(progress);
    }

    public void setUseOwnTimer(boolean useOwnTimer) {
        transformFilter.setUseOwnTimer(useOwnTimer);
    }
}
