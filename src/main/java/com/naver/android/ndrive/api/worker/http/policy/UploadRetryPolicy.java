/*
 * Retry policy allowing five retries, each reporting the same interval of 10000, independent of
 * the retried count.
 */
package com.naver.android.ndrive.api.worker.http.policy;

public class UploadRetryPolicy extends RetryPolicy {
    private final int retryCount = 5;
    private final int retryInterval = 10000;

    @Override
    public int getRetryCount() {
        return retryCount;
    }

    @Override
    public long getRetryInterval() {
        return retryInterval;
    }
}
