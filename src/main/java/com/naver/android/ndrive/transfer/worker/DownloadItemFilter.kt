/*
 * Sits in front of a collector and passes on only items that meet both checks below, dropping the
 * rest without error.
 */
package com.naver.android.ndrive.transfer.worker

import kotlinx.coroutines.flow.FlowCollector
import model.DownloadItem

class DownloadItemFilter(
    private val downStream: FlowCollector<DownloadItem>,
    private val worker: DownloadWorker,
) : FlowCollector<DownloadItem> {
    override suspend fun emit(value: DownloadItem) {
        // Storage is checked first for every item, and the key is checked only when that passes.
        if (worker.checkStorageAvailable(value) && value.resourceKey.isNullOrEmpty().not()) {
            downStream.emit(value)
        }
    }
}
