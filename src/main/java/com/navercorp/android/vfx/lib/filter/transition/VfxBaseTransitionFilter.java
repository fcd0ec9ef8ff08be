package com.navercorp.android.vfx.lib.filter.transition;

import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.vfx.lib.Utils.signal.VfxSignal;
import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.filter.VfxBaseFilter;
import com.navercorp.android.vfx.lib.listener.VfxTransitionListener;
import com.navercorp.android.vfx.lib.resource.VfxVBuffer;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;

import java.util.Map;

/**
 * Base of the transitions from one image (source 0, through fromFilter when set) to another
 * (source 1, through toFilter). Either the filter runs on its own clock (the context's timestamp,
 * in milliseconds, kept in lastTimestamp) or setProgress drives it from 0 to 1 over duration.
 */
public class VfxBaseTransitionFilter extends VfxBaseFilter {
    private final VfxBaseFilter fromFilter;
    private final VfxBaseFilter toFilter;
    private final long duration;
    protected final VfxTransitionListener listener;

    protected long lastTimestamp = 0L;
    private long startTimestamp = -1L;
    private float progress = 0.0f;
    private boolean useOwnTimer = false;

    public VfxBaseTransitionFilter(@Nullable VfxBaseFilter fromFilter, @Nullable VfxBaseFilter toFilter,
                                   long duration, @Nullable VfxTransitionListener listener) {
        this.fromFilter = fromFilter;
        this.toFilter = toFilter;
        this.duration = duration;
        this.listener = listener;
        this.filterName = "Transition";
    }

    @Override
    public void create(VfxContext context) {
        super.create(context);
        if (fromFilter != null && !fromFilter.isCreated()) fromFilter.create(context);
        if (toFilter != null && !toFilter.isCreated()) toFilter.create(context);
    }

    @Override
    public void drawFrame(@Nullable VfxSprite target, @NonNull Map<Integer, VfxSprite> sources, @NonNull VfxVBuffer vBuffer, @NonNull Rect roi) {
        super.drawFrame(target, sources, vBuffer, roi);
        // The context counts in nanoseconds; the signals read milliseconds.
        lastTimestamp = context.getTimestamp() / 1000000L;
        if (startTimestamp < 0) {
            startTimestamp = lastTimestamp;
        }
    }

    public VfxBaseFilter getFromFilter() {
        return fromFilter;
    }

    public VfxBaseFilter getToFilter() {
        return toFilter;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * On its own clock, the time since the first frame over the duration, at most 1.
     */
    public float getProgress() {
        if (useOwnTimer) {
            if (startTimestamp < 0 || duration <= 0) return 0.0f;
            return Math.min(1.0f, (lastTimestamp - startTimestamp) / (float) duration);
        }
        return progress;
    }

    @Override
    public void setProgress(float progress) {
        this.progress = Math.max(0.0f, Math.min(1.0f, progress));
    }

    public boolean isUseOwnTimer() {
        return useOwnTimer;
    }

    public void setUseOwnTimer(boolean useOwnTimer) {
        this.useOwnTimer = useOwnTimer;
    }

    /**
     * Back to the start: progress 0, and the own clock starts again at the next frame.
     */
    public void rewind() {
        progress = 0.0f;
        startTimestamp = -1L;
    }

    /**
     * A missing signal has nothing left to do.
     */
    protected boolean isSignalDone(@Nullable VfxSignal signal, long timestamp) {
        return signal == null || signal.isDone(timestamp);
    }
}
