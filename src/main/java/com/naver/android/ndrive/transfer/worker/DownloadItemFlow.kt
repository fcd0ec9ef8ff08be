/*
 * Wraps an upstream flow so that each collection collects it once through DownloadItemFilter, and
 * only filtered items reach the caller's collector.
 */
package com.naver.android.ndrive.transfer.worker

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import model.DownloadItem

class DownloadItemFlow(
    private val upstreamFlow: Flow<DownloadItem>,
    private val worker: DownloadWorker,
) : Flow<DownloadItem> {
    override suspend fun collect(collector: FlowCollector<DownloadItem>) {
        upstreamFlow.collect(DownloadItemFilter(collector, worker))
    }
}
