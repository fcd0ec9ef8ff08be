/*
 * Wraps each upstream key in a FetchRequest stamped with the fetcher's resetItemCount, which is
 * incremented first. As a result, every emitted request carries a new, increasing value of a
 * counter that lives on the fetcher itself.
 */
package com.naver.android.ndrive.data.fetcher

import com.naver.android.ndrive.data.fetcher.BaseFetcher.FetchRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FetchRequestFlow(
    private val upstream: Flow<Int>,
    private val fetcher: BaseFetcher<*>,
) : Flow<FetchRequest> {
    override suspend fun collect(collector: FlowCollector<FetchRequest>) {
        upstream.collect { key ->
            fetcher.resetItemCount++
            val request = FetchRequest(key = key, resetItemCount = fetcher.resetItemCount)
            collector.emit(request)
        }
    }
}
