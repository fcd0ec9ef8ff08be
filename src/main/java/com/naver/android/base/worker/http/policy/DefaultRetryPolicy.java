/*
 * Fixed policy returned by RetryPolicy.getDefault: three retries, each after a 3000 ms wait.
 */
package com.naver.android.base.worker.http.policy;

public class DefaultRetryPolicy extends RetryPolicy {

	private final int retryCount = 3;
	private final int retryInterval = 3 * 1000;

	@Override
	public int getRetryCount() {
		return retryCount;
	}

	@Override
	public long getRetryInterval() {
		return retryInterval ;
	}
}
