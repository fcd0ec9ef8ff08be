/*
 * Fixed retry policy allowing three retries, each reported with the same interval of 3000 however
 * many retries have already been counted.
 */
package com.naver.android.ndrive.api.worker.http.policy;

public class DefaultRetryPolicy extends RetryPolicy {
    private final int retryCount = 3;
    private final int retryInterval = 3000;

    @Override
    public int getRetryCount() {
        return retryCount;
    }

    @Override
    public long getRetryInterval() {
        return retryInterval;
    }
}
