package com.naver.android.ndrive.transfer.worker

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import model.DownloadItem

internal class DownloadWorkerEmitter(
    private val worker: DownloadWorker,
    private val item: DownloadItem
) {
    suspend fun collector(collector: FlowCollector<Unit>) {
        // Prepares the item, then refreshes the foreground state, then emits exactly one Unit; any
        // failure other than cancellation is wrapped so the item travels with it.
        try {
            worker.prepareDownload(item = item)
            worker.updateForeground()
            collector.emit(Unit)
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (exception: Exception) {
            throw ItemTransferException(item, exception)
        }
    }
}
