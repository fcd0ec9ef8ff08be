/*
 * Callback, annotated for worker threads, that receives the current size value.
 */
package com.naver.android.ndrive.transfer.model;

import androidx.annotation.WorkerThread;

public interface ProgressListener {
    @WorkerThread
    void onProgress(long currImgSize);
}
