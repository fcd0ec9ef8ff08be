/*
 * Base retry policy: subclasses supply the retry limit and interval, while this class keeps the
 * count of retries made, which callers advance with retried(), read back, and clear with reset().
 */
package com.naver.android.ndrive.api.worker.http.policy;

public abstract class RetryPolicy {
    protected int retriedCount = 0;

    public static RetryPolicy getDefault() {
        return new DefaultRetryPolicy();
    }

    public abstract int getRetryCount();

    public abstract long getRetryInterval();

    public int getRetriedCount() {
        return retriedCount;
    }

    /**
     * Goes negative if retried() is called more often than getRetryCount() allows, since the
     * counter is never capped.
     */
    public int getRemainRetryCount() {
        return getRetryCount() - retriedCount;
    }

    /**
     * Returns the count after incrementing, e.g. 1 on the first call after reset().
     */
    public int retried() {
        return ++retriedCount;
    }

    public void reset() {
        retriedCount = 0;
    }
}
