/*
 * Callbacks a Worker fires when it starts, completes or is canceled.
 */
package com.naver.android.ndrive.api.worker;

public interface WorkerListener {

    void onCanceled();

    void onCompleted();

    void onStarted();
}
