/*
 * On retry, starts the worker's progress collection again and does nothing else.
 */
package com.naver.android.ndrive.transfer.worker

internal class DownloadRetryAction(private val worker: DownloadWorker) {
    suspend operator fun invoke() {
        worker.collectProgress()
    }
}
