/*
 * Base for retry policies: subclasses set the retry limit and wait, while this class counts
 * retries through retried and clears the count with reset.
 */
package com.naver.android.base.worker.http.policy;

public abstract class RetryPolicy {

	protected int retriedCount = 0;

	public static RetryPolicy getDefault() {
		return new DefaultRetryPolicy();
	}

	public abstract int getRetryCount();

	public abstract long getRetryInterval();

	public void reset() {
		retriedCount = 0;
	}

	public int retried() {
		return ++retriedCount;
	}

	public int getRetriedCount() {
		return retriedCount;
	}

	public int getRemainRetryCount() {
		return getRetryCount() - retriedCount;
	}
}
