/*
 * Three retries, each after a fixed 5000 ms wait, longer than DefaultRetryPolicy's 3000 ms.
 */
package com.naver.android.base.worker.http.policy;

public class UploadRetryPolicy extends RetryPolicy {

	private final int retryCount = 3;
	private final int retryInterval = 5 * 1000;

	@Override
	public int getRetryCount() {
		return retryCount;
	}

	@Override
	public long getRetryInterval() {
		return retryInterval;
	}
}
