/*
 * Turns a download-flow failure into either an error report for the affected item, sent to the
 * worker, or just a warning log.
 */
package com.naver.android.ndrive.transfer.worker

import timber.log.Timber

internal class DownloadErrorHandler(private val worker: DownloadWorker) {
    suspend operator fun invoke(throwable: Throwable) {
        if (throwable is ItemTransferException) {
            worker.reportError(
                item = throwable.item,
                errorCode = -999,
                errorMessage = throwable.toString()
            )
        } else {
            // Any other throwable carries no item, so nothing can be reported and it is only
            // logged.
            Timber.w("transfer download error : " + throwable.message)
        }
    }
}
