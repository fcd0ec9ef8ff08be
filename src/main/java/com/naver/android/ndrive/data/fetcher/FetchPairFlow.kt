/*
 * Maps a flow of fetch requests to request-and-result pairs by collecting upstream through
 * FetchPairCollector, which calls the fetcher for each request.
 */
package com.naver.android.ndrive.data.fetcher

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FetchPairFlow(
    private val upstream: Flow<BaseFetcher.FetchRequest>, private val fetcher: BaseFetcher
) : Flow<Pair<BaseFetcher.FetchRequest, Any?>> {
    override suspend fun collect(collector: FlowCollector<Pair<BaseFetcher.FetchRequest, Any?>>) {
        // Each collect call wraps the new downstream collector, so every collection fetches again.
        upstream.collect(FetchPairCollector(collector, fetcher))
    }
}
