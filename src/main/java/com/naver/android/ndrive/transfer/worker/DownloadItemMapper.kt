/*
 * Replaces each item with the worker's fillResourceKey result before passing it on, and every item
 * is forwarded.
 */
package com.naver.android.ndrive.transfer.worker

import kotlinx.coroutines.flow.FlowCollector
import model.DownloadItem

class DownloadItemMapper(
    private val downStream: FlowCollector<DownloadItem>,
    private val worker: DownloadWorker,
) : FlowCollector<DownloadItem> {
    override suspend fun emit(value: DownloadItem) {
        downStream.emit(worker.fillResourceKey(value))
    }
}
