package com.navercorp.android.vfx.lib.Utils.signal;

/**
 * a·t² + b·t + c, with t the seconds since the start of the range.
 */
public class VfxQuadraticSignal extends VfxSignal {
    private final float a;
    private final float b;
    private final float c;

    public VfxQuadraticSignal(float a, float b, float c, float startTime, float endTime, OutRangedValueMode mode) {
        super(startTime, endTime, mode);
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    protected double compute(double seconds) {
        return a * seconds * seconds + b * seconds + c;
    }
}
