/*
 * Maps each incoming value to the fetcher's request key and emits that key in its place.
 */
package com.naver.android.ndrive.data.fetcher

import kotlinx.coroutines.flow.FlowCollector

internal class RequestKeyCollector(
    private val collector: FlowCollector<Int>, private val fetcher: BaseFetcher
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        collector.emit(fetcher.getRequestKey(value))
    }
}
