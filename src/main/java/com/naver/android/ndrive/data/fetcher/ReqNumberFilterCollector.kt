/*
 * Forwards a fetch request only when its reqNumber is past the number of items the fetcher has
 * already saved.
 */
package com.naver.android.ndrive.data.fetcher

import com.naver.android.ndrive.data.fetcher.BaseFetcher.FetchRequest
import kotlinx.coroutines.flow.FlowCollector

class ReqNumberFilterCollector(
    private val collector: FlowCollector<FetchRequest>,
    private val fetcher: BaseFetcher
) : FlowCollector<FetchRequest> {
    override suspend fun emit(value: FetchRequest) {
        // The comparison is strict: with savedItemCount 20, request 21 is emitted, while request
        // 20 or any lower one is dropped.
        if (value.reqNumber > fetcher.savedItemCount) {
            collector.emit(value)
        }
    }
}
