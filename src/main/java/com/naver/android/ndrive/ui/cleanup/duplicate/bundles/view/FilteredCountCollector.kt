/*
 * Wraps a collector and forwards only values of zero or more; negative values such as -1 are
 * dropped without notice.
 */
package com.naver.android.ndrive.ui.cleanup.duplicate.bundles.view

import kotlinx.coroutines.flow.FlowCollector

internal class FilteredCountCollector(
    private val collector: FlowCollector<Int>
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        if (value >= 0) {
            collector.emit(value)
        }
    }
}
