/*
 * A WorkerListener whose callbacks do nothing, so subclasses override only the ones they need.
 */
package com.naver.android.base.worker;

public class BaseWorkerListener implements WorkerListener {

	@Override
	public void onStarted() {
	}

	@Override
	public void onCompleted() {
	}

	@Override
	public void onCanceled() {
	}

}
