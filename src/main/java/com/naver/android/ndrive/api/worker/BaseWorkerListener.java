/*
 * Empty implementation of every WorkerListener callback, so subclasses override only the ones they
 * need.
 */
package com.naver.android.ndrive.api.worker;

public class BaseWorkerListener implements WorkerListener {
    @Override
    public void onCanceled() {
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onStarted() {
    }
}
