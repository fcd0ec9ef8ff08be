/*
 * Passes on only values that are non-blank strings to the wrapped collector and drops empty or
 * whitespace-only ones.
 */
package com.naver.android.ndrive.ui.photo.my

import kotlinx.coroutines.flow.FlowCollector

internal class CollectDiffCursorFilterCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // T must be a String at runtime, or this cast throws.
        if ((value as String?)?.isNotBlank() == true) {
            collector.emit(value)
        }
    }
}
