/*
 * Filters a key flow by collecting upstream through KeyFilterCollector, dropping negative keys.
 */
package com.naver.android.ndrive.data.fetcher

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class KeyFilterFlow(
    private val upstream: Flow<Int>
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(KeyFilterCollector(collector))
    }
}
