/*
 * Converts between milliseconds, microseconds and nanoseconds using factors of 1000. The divisions
 * truncate toward zero, so 1999 ms gives 1 second and 1_999_999 ns gives 1 ms.
 */
package com.navercorp.android.videosdklib.tools;

public final class TimeExtensionsKt {
    public static final long millToSec(long milliSec) {
        return milliSec / 1000;
    }

    public static final long millToUs(long milliSec) {
        return milliSec * 1000;
    }

    /**
     * Widens the value to long before multiplying, so 3_000_000 ms gives 3_000_000_000 µs without
     * int overflow.
     */
    public static final long millToUs(int milliSec) {
        return (long)milliSec * 1000;
    }

    public static final long millToNs(long milliSec) {
        return usToNs(millToUs(milliSec));
    }

    public static final long usToMill(long microSec) {
        return microSec / 1000;
    }

    public static final long usToNs(long microSec) {
        return microSec * 1000;
    }

    public static final long nsToMill(long nanoSec) {
        return usToMill(nsToUs(nanoSec));
    }

    public static final long nsToUs(long nanoSec) {
        return nanoSec / 1000;
    }
}
