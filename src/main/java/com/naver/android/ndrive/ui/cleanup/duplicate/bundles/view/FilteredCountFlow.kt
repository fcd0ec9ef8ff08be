/*
 * A flow decorator that does nothing until collected; collect then wraps the downstream collector
 * in the non-negative filter and collects the source flow.
 */
package com.naver.android.ndrive.ui.cleanup.duplicate.bundles.view

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FilteredCountFlow(
    private val flow: Flow<Int>
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(FilteredCountCollector(collector))
    }
}
