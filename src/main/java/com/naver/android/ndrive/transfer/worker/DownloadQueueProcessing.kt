/*
 * Top-level suspend entry point that hands queue processing to the given worker.
 */
package com.naver.android.ndrive.transfer.worker

suspend fun processDownloadQueue(worker: FileDownloadWorker) {
    worker.processQueue()
}
