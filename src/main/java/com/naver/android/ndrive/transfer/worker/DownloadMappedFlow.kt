/*
 * Wraps an upstream flow so that each collection passes every item through DownloadItemMapper,
 * delivering the filled items to the caller's collector in upstream order.
 */
package com.naver.android.ndrive.transfer.worker

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import model.DownloadItem

class DownloadMappedFlow(
    private val upstreamFlow: Flow<DownloadItem>,
    private val worker: DownloadWorker,
) : Flow<DownloadItem> {
    override suspend fun collect(collector: FlowCollector<DownloadItem>) {
        upstreamFlow.collect(DownloadItemMapper(collector, worker))
    }
}
