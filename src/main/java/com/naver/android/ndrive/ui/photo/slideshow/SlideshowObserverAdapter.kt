/*
 * Adapts a one-argument function into a LiveData Observer that forwards each changed value to that
 * function.
 */
package com.naver.android.ndrive.ui.photo.slideshow

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class SlideshowObserverAdapter(
    private val function: Function1<Object?, Unit>,
) : Observer<Object?>, FunctionAdapter {

    override fun onChanged(value: Object?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*> || other !is FunctionAdapter) return false
        // Equality and hashCode both follow the wrapped function, so two adapters around the same
        // function compare equal.
        return functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override fun getFunctionDelegate(): Function<*>
        = function
}
