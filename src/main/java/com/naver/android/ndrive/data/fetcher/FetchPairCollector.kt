/*
 * Pairs each fetch request with the result of fetching its key and emits the pair downstream,
 * serving as the collector behind FetchPairFlow.
 */
package com.naver.android.ndrive.data.fetcher

import kotlinx.coroutines.flow.FlowCollector

internal class FetchPairCollector(
    private val collector: FlowCollector<Pair<BaseFetcher.FetchRequest, Any?>>, private val fetcher: BaseFetcher<*>
) : FlowCollector<BaseFetcher.FetchRequest> {
    override suspend fun emit(value: BaseFetcher.FetchRequest) {
        // The fetch is awaited before emitting, so the pair appears downstream only after its
        // request finishes.
        collector.emit(value to fetcher.fetchItems(value.key))
    }
}
