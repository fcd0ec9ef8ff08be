package com.naver.android.ndrive.ui.photo.viewer.segment

import androidx.lifecycle.Observer

internal class ObserverAdapter<T>(private val function: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) {
        function(value)
    }

    // Two adapters are equal when they wrap the same function
    override fun equals(other: Any?): Boolean =
        other is ObserverAdapter<*> && function == other.function

    /**
     * Hash comes from the wrapped function, keeping it consistent with equals.
     */
    override fun hashCode(): Int = function.hashCode()
}
