package com.naver.android.ndrive.data.fetcher

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Filters request-and-result pairs through ValidPairCollector, so that only pairs that pass its
 * check against this fetcher go downstream.
 */
internal class ValidPairFlow(
    private val upstream: Flow<Pair<BaseFetcher.FetchRequest, Any?>>, private val fetcher: BaseFetcher
) : Flow<Pair<BaseFetcher.FetchRequest, Any?>> {
    override suspend fun collect(collector: FlowCollector<Pair<BaseFetcher.FetchRequest, Any?>>) {
        upstream.collect(ValidPairCollector(collector, fetcher))
    }
}
