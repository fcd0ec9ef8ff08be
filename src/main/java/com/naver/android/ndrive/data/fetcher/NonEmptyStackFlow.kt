/*
 * Filters a flow of request stacks through NonEmptyStackCollector, so that only stacks with at
 * least one entry reach downstream.
 */
package com.naver.android.ndrive.data.fetcher

import java.util.Stack
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class NonEmptyStackFlow(
    private val upstream: Flow<Stack<BaseFetcher.FetchRequest>>
) : Flow<Stack<BaseFetcher.FetchRequest>> {
    override suspend fun collect(collector: FlowCollector<Stack<BaseFetcher.FetchRequest>>) {
        upstream.collect(NonEmptyStackCollector(collector))
    }
}
