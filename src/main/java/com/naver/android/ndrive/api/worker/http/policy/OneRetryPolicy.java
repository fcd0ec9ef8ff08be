/*
 * Retry policy allowing a single retry and reporting an interval of zero for it, independent of
 * the retried count.
 */
package com.naver.android.ndrive.api.worker.http.policy;

public class OneRetryPolicy extends RetryPolicy {
    private final int retryCount = 1;
    private final int retryInterval = 0;
    @Override
    public int getRetryCount() {
        return retryCount;
    }

    @Override
    public long getRetryInterval() {
        return retryInterval;
    }
}
