/*
 * Wraps one item in a cold flow, so every collection runs DownloadWorkerEmitter's preparation for
 * that item again.
 */
package com.naver.android.ndrive.transfer.worker

import kotlinx.coroutines.flow.flow
import model.DownloadItem

internal class DownloadFlowStarter(private val worker: DownloadWorker) {
    operator fun invoke(item: DownloadItem) = flow {
        DownloadWorkerEmitter(worker, item).collector(this)
    }
}
