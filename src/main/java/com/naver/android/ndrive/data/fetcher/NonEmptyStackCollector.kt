/*
 * Forwards stacks of fetch requests only when they hold at least one entry; the same stack object
 * goes downstream.
 */
package com.naver.android.ndrive.data.fetcher

import java.util.Stack
import kotlinx.coroutines.flow.FlowCollector

internal class NonEmptyStackCollector(
    private val collector: FlowCollector<Stack<BaseFetcher.FetchRequest>>
) : FlowCollector<Stack<BaseFetcher.FetchRequest>> {
    override suspend fun emit(value: Stack<BaseFetcher.FetchRequest>) {
        // An empty stack emits nothing, so downstream never receives it.
        if (!value.isEmpty()) {
            collector.emit(value)
        }
    }
}
