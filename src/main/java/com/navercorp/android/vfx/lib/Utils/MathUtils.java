package com.navercorp.android.vfx.lib.Utils;

import java.util.Random;

/**
 * Math helpers of the filters.
 */
public class MathUtils {
    private static final Random RANDOM = new Random();

    private MathUtils() {
    }

    /**
     * @return a uniformly distributed value in [0, 1)
     */
    public static float random() {
        return RANDOM.nextFloat();
    }
}
