/*
 * Retry policy allowing three retries whose reported interval grows with the number of retries
 * already counted in the shared retriedCount.
 */
package com.naver.android.ndrive.api.worker.http.policy;

/**
 * progressive retry policy
 */
public class ProgressiveRetryPolicy extends RetryPolicy {
    private int    retryCount     = 3;
    private long[] retryIntervals = new long[] { 2000, 3000, 4000 };

    @Override
    public int getRetryCount() {
        return retryCount;
    }

    @Override
    public long getRetryInterval() {
        // After one retried() call the interval is 3000, after two it is 4000; once retriedCount
        // reaches 3 the guard returns 0 instead of indexing past the array.
        return retriedCount >= retryCount ? 0 : retryIntervals[getRetriedCount()];
    }
}
