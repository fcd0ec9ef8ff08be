/*
 * Allows a single retry with no wait, since the interval is zero milliseconds.
 */
package com.naver.android.base.worker.http.policy;

public class OneRetryPolicy extends RetryPolicy {

	private final int retryCount = 1;
	private final int retryInterval = 0;

	@Override
	public int getRetryCount() {
		return retryCount;
	}

	@Override
	public long getRetryInterval() {
		return retryInterval ;
	}
}
