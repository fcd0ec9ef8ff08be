/*
 * Draws a two-layer transition frame: the image from the from-filter and then the image from the
 * to-filter are each placed as a quad whose centre offset, half-size, rotation and opacity come
 * from optional time signals, and blended onto the target through an opacity filter. drawFrame
 * first picks the time to sample, either the stored lastTimestamp or progress times duration,
 * evaluates the six first-layer signals and draws, then evaluates the six second-layer signals and
 * draws over the first layer. A scratch sprite for filtered input is allocated on demand, reused
 * between the two layers and released before returning. isFinished combines all twelve signals and
 * drives the listener's completion callback.
 */
package com.navercorp.android.vfx.lib.filter.transition;

import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.vfx.lib.Utils.signal.VfxSignal;
import com.navercorp.android.vfx.lib.filter.VfxBaseFilter;
import com.navercorp.android.vfx.lib.filter.VfxOpacityFilter;
import com.navercorp.android.vfx.lib.listener.VfxTransitionListener;
import com.navercorp.android.vfx.lib.resource.VfxVBuffer;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;
import com.navercorp.android.vfx.lib.sprite.VfxSpriteBatcher;

import java.util.Map;

public class VfxTransformTransitionFilter extends VfxBaseTransitionFilter {

    /**
     * Signals for the layer drawn first, from source 0 through the from-filter; any may be null,
     * in which case drawFrame uses offset 0, half-size 1, angle 0 and opacity 1.
     */
    private VfxSignal firstX;
    private VfxSignal firstY;
    private VfxSignal firstWidth;
    private VfxSignal firstHeight;
    private VfxSignal firstAngle;
    private VfxSignal firstOpacity;

    /**
     * Signals for the layer drawn second, from source 1 (or source 0 when 1 is absent) through the
     * to-filter, with the same null defaults.
     */
    private VfxSignal secondX;
    private VfxSignal secondY;
    private VfxSignal secondWidth;
    private VfxSignal secondHeight;
    private VfxSignal secondAngle;
    private VfxSignal secondOpacity;

    /**
     * Only stores the twelve signals as given, nulls included; the two filters, the duration and
     * the listener go to the base class.
     */
    public VfxTransformTransitionFilter(@NonNull VfxBaseFilter fromFilter,
                                        @NonNull VfxBaseFilter toFilter, long duration,
                                        @Nullable VfxSignal firstX, @Nullable VfxSignal firstY,
                                        @Nullable VfxSignal firstWidth, @Nullable VfxSignal firstHeight,
                                        @Nullable VfxSignal firstAngle, @Nullable VfxSignal firstOpacity,
                                        @Nullable VfxSignal secondX, @Nullable VfxSignal secondY,
                                        @Nullable VfxSignal secondWidth, @Nullable VfxSignal secondHeight,
                                        @Nullable VfxSignal secondAngle, @Nullable VfxSignal secondOpacity,
                                        @Nullable VfxTransitionListener listener) {
        super(fromFilter, toFilter, duration, listener);

        this.firstX = firstX;
        this.firstY = firstY;
        this.firstWidth = firstWidth;
        this.firstHeight = firstHeight;
        this.firstAngle = firstAngle;
        this.firstOpacity = firstOpacity;
        this.secondX = secondX;
        this.secondY = secondY;
        this.secondWidth = secondWidth;
        this.secondHeight = secondHeight;
        this.secondAngle = secondAngle;
        this.secondOpacity = secondOpacity;
    }

    @Override
    public void drawFrame(@Nullable VfxSprite target, @NonNull Map<Integer, VfxSprite> sources, @NonNull VfxVBuffer vBuffer, @NonNull Rect roi) {
        super.drawFrame(target, sources, vBuffer, roi);

        final VfxOpacityFilter opacityFilter = new VfxOpacityFilter();
        opacityFilter.create(context);

        // By default the signals are sampled at lastTimestamp; when the base timer is not used,
        // each present signal is rebased to zero and sampled at progress times duration, e.g.
        // progress 0.25 with duration 2000 gives 500.
        long currentTimestamp = lastTimestamp;
        if (!isUseOwnTimer()) {
            if (firstX != null) firstX.setBaseTimestampMillis(0L);
            if (firstY != null) firstY.setBaseTimestampMillis(0L);
            if (firstWidth != null) firstWidth.setBaseTimestampMillis(0L);
            if (firstHeight != null) firstHeight.setBaseTimestampMillis(0L);
            if (firstAngle != null) firstAngle.setBaseTimestampMillis(0L);
            if (firstOpacity != null) firstOpacity.setBaseTimestampMillis(0L);
            if (secondX != null) secondX.setBaseTimestampMillis(0L);
            if (secondY != null) secondY.setBaseTimestampMillis(0L);
            if (secondWidth != null) secondWidth.setBaseTimestampMillis(0L);
            if (secondHeight != null) secondHeight.setBaseTimestampMillis(0L);
            if (secondAngle != null) secondAngle.setBaseTimestampMillis(0L);
            if (secondOpacity != null) secondOpacity.setBaseTimestampMillis(0L);
            currentTimestamp = (long) (getProgress() * getDuration());
        }

        // Defaults of offset 0, half-size 1, angle 0 and opacity 1 make a missing signal leave the
        // layer covering the whole target, unrotated and opaque.
        float fromX = firstX != null ? (float) firstX.getValue(currentTimestamp) : 0.0f;
        float fromY = firstY != null ? (float) firstY.getValue(currentTimestamp) : 0.0f;
        float fromWidth = firstWidth != null ? (float) firstWidth.getValue(currentTimestamp) : 1.0f;
        float fromHeight = firstHeight != null ? (float) firstHeight.getValue(currentTimestamp) : 1.0f;
        float fromAngle = firstAngle != null ? (float) firstAngle.getValue(currentTimestamp) : 0.0f;
        float fromOpacity = firstOpacity != null ? (float) firstOpacity.getValue(currentTimestamp) : 1.0f;

        // Offsets are scaled to clip space, where the y axis points up.
        float distoryX = fromX * 2;
        float distortY = -fromY * 2;
        // Holds whichever sprite the current layer draws from: null, the caller's source sprite,
        // or a sprite allocated here, and only the last kind may be released by this method.
        VfxSprite firstInputImage = null;
        VfxBaseFilter firstFilter = getFromFilter();
        VfxBaseFilter secondFilter = getToFilter();
        // Source 0 is the first layer's input; it is only read here, never released.
        VfxSprite output = sources.get(0);
        VfxSpriteBatcher spriteBatcher = new VfxSpriteBatcher();

        // A layer with opacity 0 or below is skipped entirely, including its filter pass.
        if (fromOpacity > 0.0f) {
            if (firstFilter != null) {
                firstInputImage = new VfxSprite();
                // The from-filter renders into a new sprite the size of source 0, so the caller's
                // image is not overwritten.
                firstInputImage.create(context, output.getWidth(), output.getHeight());
                firstFilter.drawFrame(firstInputImage, output, firstInputImage.getRoi());
            } else {
                firstInputImage = output;
            }

            opacityFilter.setOpacity(fromOpacity);

            spriteBatcher.beginBatch(target, firstInputImage, roi);
            // The quad spans centre ± half-size in clip space, top edge first because y points up;
            // e.g. fromX 0.25, fromY 0.25 and half-sizes 1 give left -0.5, top 0.5, right 1.5,
            // bottom -1.5, shifting the full-frame quad right and down by a quarter of the target,
            // with the whole texture from 0 to 1 mapped onto it.
            spriteBatcher.drawSprite(new RectF(-fromWidth + distoryX, fromHeight + distortY, fromWidth + distoryX, -fromHeight + distortY), fromAngle, true, new RectF(0.0f, 0.0f, 1.0f, 1.0f), true);
            spriteBatcher.endBatch(context, opacityFilter);
        }

        float toX = secondX != null ? (float) secondX.getValue(currentTimestamp) : 0.0f;
        float toY = secondY != null ? (float) secondY.getValue(currentTimestamp) : 0.0f;
        float toWidth = secondWidth != null ? (float) secondWidth.getValue(currentTimestamp) : 1.0f;
        float toHeight = secondHeight != null ? (float) secondHeight.getValue(currentTimestamp) : 1.0f;
        float toAngle = secondAngle != null ? (float) secondAngle.getValue(currentTimestamp) : 0.0f;
        float toOpacity = secondOpacity != null ? (float) secondOpacity.getValue(currentTimestamp) : 1.0f;

        distoryX = toX * 2;
        distortY = -toY * 2;
        // When source 1 is missing the second layer draws from source 0 instead.
        VfxSprite secondInputImage = sources.get(1);
        if (secondInputImage == null) {
            secondInputImage = output;
        }
        if (toOpacity > 0.0f) {
            if (secondFilter != null) {
                // The first layer's scratch sprite, if there is one, is reused for the second
                // filter pass; a new sprite sized to the second input is made only when no scratch
                // sprite exists yet.
                if (firstInputImage == output || firstInputImage == null) {
                    firstInputImage = new VfxSprite();
                    firstInputImage.create(context, secondInputImage.getWidth(), secondInputImage.getHeight());
                }
                // Clearing to transparent removes the first layer's filtered image before the
                // to-filter draws into the same sprite.
                firstInputImage.clear(0.0f, 0.0f, 0.0f, 0.0f);
                secondFilter.drawFrame(firstInputImage, secondInputImage, firstInputImage.getRoi());
            } else {
                // With no to-filter the second input is drawn directly, so a scratch sprite left
                // from the first layer is released now and the variable then points at a sprite
                // this method does not own.
                if (firstInputImage != output && firstInputImage != null) firstInputImage.release();
                firstInputImage = secondInputImage;
            }

            opacityFilter.setOpacity(toOpacity);

            spriteBatcher.beginBatch(target, firstInputImage, roi);
            spriteBatcher.drawSprite(new RectF(-toWidth + distoryX, toHeight + distortY, toWidth + distoryX, -toHeight + distortY), toAngle, true, new RectF(0.0f, 0.0f, 1.0f, 1.0f), true);
            spriteBatcher.endBatch(context, opacityFilter);
        }

        // Releases only a sprite allocated in this call; the caller's source sprites are left
        // alone.
        if (firstInputImage != null && firstInputImage != output && firstInputImage != secondInputImage) {
            firstInputImage.release();
        }

        // Pairs with the create at the top of the method, so each frame gets its own opacity
        // filter.
        opacityFilter.release();

        // The listener fires on every frame drawn once all signals are done at the sampled time,
        // not only on the first such frame.
        if (isFinished(currentTimestamp)) {
            if (listener != null) {
                listener.onTransitionDone();
            }
        }
    }

    /**
     * True only when isSignalDone holds for all twelve signals at the given time; the && chain
     * stops at the first signal that is not done.
     */
    public boolean isFinished(long currentTimestamp) {
        return isSignalDone(firstX, currentTimestamp) &&
                isSignalDone(firstY, currentTimestamp) &&
                isSignalDone(firstWidth, currentTimestamp) &&
                isSignalDone(firstHeight, currentTimestamp) &&
                isSignalDone(firstAngle, currentTimestamp) &&
                isSignalDone(firstOpacity, currentTimestamp) &&
                isSignalDone(secondX, currentTimestamp) &&
                isSignalDone(secondY, currentTimestamp) &&
                isSignalDone(secondWidth, currentTimestamp) &&
                isSignalDone(secondHeight, currentTimestamp) &&
                isSignalDone(secondAngle, currentTimestamp) &&
                isSignalDone(secondOpacity, currentTimestamp);
    }
}
