/*
 * Three retries whose wait grows with each attempt: 2000, 3000, then 4000 ms.
 */
package com.naver.android.base.worker.http.policy;

public class ProgressiveRetryPolicy extends RetryPolicy {

	private int retryCount = 3;
	private long[] retyInterval = new long[] { 2 * 1000, 3 * 1000, 4 * 1000 };

	@Override
	public int getRetryCount() {
		return retryCount;
	}

	@Override
	public long getRetryInterval() {
		// Once the retries are used up, the wait is zero.
		return retriedCount >= retryCount ? 0 : retyInterval[getRetriedCount()];
	}
}
