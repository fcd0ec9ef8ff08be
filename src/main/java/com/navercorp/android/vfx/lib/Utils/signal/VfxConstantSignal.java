/*
 * Supplies a fixed value from compute at every time, while VfxSignal still handles the range
 * clamp, base timestamp and subtracted signals.
 */
package com.navercorp.android.vfx.lib.Utils.signal;

/**
 * The same value over the whole range.
 */
public class VfxConstantSignal extends VfxSignal {
    private final float value;

    public VfxConstantSignal(float value, float startTime, float endTime, OutRangedValueMode mode) {
        super(startTime, endTime, mode);
        this.value = value;
    }

    @Override
    protected double compute(double seconds) {
        return value;
    }
}
