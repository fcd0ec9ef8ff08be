/*
 * Adapts a Kotlin function to a lifecycle Observer, passing each changed value straight to that
 * function.
 */
package com.naver.android.ndrive.ui.photo.moment.flashback.detail

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer that forwards each change to the wrapped function.
 */
internal class FlashbackDetailObserver<T : Any?>(
    private val function: (T?) -> Unit,
) : Observer<T?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*>
        = function

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: T?) {
        (function as (T?) -> Unit).invoke(value)
    }

    /**
     * Adapters are equal when they wrap the same function, so one lambda registered twice counts
     * as one observer; hashCode uses the same delegate to stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*>
            && other is FunctionAdapter
            && functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int = functionDelegate.hashCode()
}
