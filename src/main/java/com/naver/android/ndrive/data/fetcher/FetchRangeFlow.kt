/*
 * Converts each completed request and its items into the index range they cover, starting at the
 * request key. A null item list counts as one full page. For example, key 200 with 35 items gives
 * 200..235.
 */
package com.naver.android.ndrive.data.fetcher

import com.naver.android.ndrive.data.fetcher.BaseFetcher.FetchRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.ranges.IntRange

internal class FetchRangeFlow(
    private val upstream: Flow<Pair<FetchRequest, List<Any>?>>,
    private val fetcher: BaseFetcher<*>,
) : Flow<IntRange> {
    override suspend fun collect(collector: FlowCollector<IntRange>) {
        upstream.collect { (request, items) ->
            val size = items?.size ?: fetcher.itemsPerRequestCount()
            collector.emit(IntRange(request.key, request.key + size))
        }
    }
}
