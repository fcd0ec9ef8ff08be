/*
 * Passes a fetch request downstream only when its key is not yet in fetchRequestHistory.
 * recordHistory is what adds keys to that collection.
 */
package com.naver.android.ndrive.data.fetcher

import com.naver.android.ndrive.data.fetcher.BaseFetcher.FetchRequest
import kotlinx.coroutines.flow.FlowCollector

class HistoryFilterCollector(
    private val collector: FlowCollector<FetchRequest>,
    private val fetcher: BaseFetcher,
) : FlowCollector<FetchRequest> {
    override suspend fun emit(value: FetchRequest) {
        // A key that is already recorded is dropped silently, so a repeated request emits nothing.
        if (!fetcher.fetchRequestHistory.contains(value.key)) {
            collector.emit(value)
        }
    }
}
