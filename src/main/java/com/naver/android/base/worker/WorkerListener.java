/*
 * Callbacks a Worker uses to report that its work started, completed or was canceled.
 */
package com.naver.android.base.worker;

public interface WorkerListener {

	public void onStarted();

	public void onCompleted();

	public void onCanceled();

}
