/*
 * Adapts a plain Kotlin function into a lifecycle Observer that forwards every changed value to
 * it.
 */
package com.naver.android.ndrive.ui.pick

import androidx.lifecycle.Observer

internal class FolderPickerObserver(private val function: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) = function(value)

    // Observers wrapping the same function are equal
    override fun equals(other: Any?): Boolean = other is FolderPickerObserver && function == other.function

    /**
     * Hashes the wrapped function, keeping hashCode consistent with equals.
     */
    override fun hashCode(): Int = function.hashCode()
}
