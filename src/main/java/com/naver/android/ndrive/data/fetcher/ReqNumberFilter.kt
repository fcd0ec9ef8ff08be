/*
 * Wraps a request flow so that collection goes through ReqNumberFilterCollector. That collector
 * forwards only requests whose reqNumber exceeds the fetcher's savedItemCount.
 */
package com.naver.android.ndrive.data.fetcher

import com.naver.android.ndrive.data.fetcher.BaseFetcher.FetchRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReqNumberFilter(
    private val flow: Flow<FetchRequest>,
    private val fetcher: BaseFetcher
) : Flow<FetchRequest> {
    override suspend fun collect(collector: FlowCollector<FetchRequest>) {
        flow.collect(ReqNumberFilterCollector(collector, fetcher))
    }
}
