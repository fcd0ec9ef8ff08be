/*
 * Forwards only keys of zero or more, so -1 is dropped while 0 passes.
 */
package com.naver.android.ndrive.data.fetcher

import kotlinx.coroutines.flow.FlowCollector

internal class KeyFilterCollector(
    private val collector: FlowCollector<Int>
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        if (value >= 0) {
            collector.emit(value)
        }
    }
}
