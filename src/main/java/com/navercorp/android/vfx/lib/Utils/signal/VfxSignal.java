package com.navercorp.android.vfx.lib.Utils.signal;

import java.util.ArrayList;
import java.util.List;

/**
 * A value over time, defined from startTime to endTime (seconds after the base timestamp). The
 * base timestamp is the first one read unless it is set; outside the range the mode decides the
 * value. Signals subtracted from this one are taken off its value at the same timestamp.
 */
public abstract class VfxSignal {
    public enum OutRangedValueMode {
        /** Before the start the value at the start, after the end the value at the end. */
        CLAMP_TO_EDGE,
    }

    private final float startTime;
    private final float endTime;
    private final OutRangedValueMode mode;
    private long baseTimestampMillis = -1L;
    private final List<VfxSignal> subtracted = new ArrayList<>();

    protected VfxSignal(float startTime, float endTime, OutRangedValueMode mode) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.mode = mode;
    }

    /**
     * @param seconds time since the start of the range
     */
    protected abstract double compute(double seconds);

    public void setBaseTimestampMillis(long baseTimestampMillis) {
        this.baseTimestampMillis = baseTimestampMillis;
        for (VfxSignal each : subtracted) {
            each.setBaseTimestampMillis(baseTimestampMillis);
        }
    }

    public long getBaseTimestampMillis() {
        return baseTimestampMillis;
    }

    public double getValue(long timestampMillis) {
        if (baseTimestampMillis < 0) {
            setBaseTimestampMillis(timestampMillis);
        }
        double seconds = (timestampMillis - baseTimestampMillis) / 1000.0;
        if (mode == OutRangedValueMode.CLAMP_TO_EDGE) {
            seconds = Math.max(startTime, Math.min(endTime, seconds));
        }
        double value = compute(seconds - startTime);
        for (VfxSignal each : subtracted) {
            value -= each.getValue(timestampMillis);
        }
        return value;
    }

    /**
     * Done once the timestamp has reached the end of the range.
     */
    public boolean isDone(long timestampMillis) {
        if (baseTimestampMillis < 0) {
            return false;
        }
        return (timestampMillis - baseTimestampMillis) / 1000.0 >= endTime;
    }

    public VfxSignal subtract(VfxSignal signal) {
        if (signal != null) {
            if (baseTimestampMillis >= 0) {
                signal.setBaseTimestampMillis(baseTimestampMillis);
            }
            subtracted.add(signal);
        }
        return this;
    }
}
