/*
 * Wraps a request flow so that each collected request goes through HistoryFilterCollector. That
 * collector drops any request whose key is already in the fetcher's history.
 */
package com.naver.android.ndrive.data.fetcher

import com.naver.android.ndrive.data.fetcher.BaseFetcher.FetchRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HistoryFilter(
    private val flow: Flow<FetchRequest>,
    private val fetcher: BaseFetcher
) : Flow<FetchRequest> {
    override suspend fun collect(collector: FlowCollector<FetchRequest>) {
        flow.collect(HistoryFilterCollector(collector, fetcher))
    }
}
