/*
 * Wraps a String flow so that every collection goes through CollectDiffCursorFilterCollector,
 * which keeps empty and whitespace-only cursors from reaching downstream collectors.
 */
package com.naver.android.ndrive.ui.photo.my

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CollectDiffCursorFilterFlow(private val upstream: Flow<String>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(CollectDiffCursorFilterCollector(collector))
    }
}
