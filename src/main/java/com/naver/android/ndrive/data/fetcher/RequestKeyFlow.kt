/*
 * Turns a flow of values into request keys by collecting upstream through RequestKeyCollector with
 * the given fetcher.
 */
package com.naver.android.ndrive.data.fetcher

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class RequestKeyFlow(
    private val upstream: Flow<Int>, private val fetcher: BaseFetcher
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(RequestKeyCollector(collector, fetcher))
    }
}
