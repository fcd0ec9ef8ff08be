/*
 * Wraps a one-argument function as a LiveData Observer that calls the function with each changed
 * value. Equality and hash code follow the wrapped function, so two adapters around the same
 * function match.
 */
package com.naver.android.ndrive.ui.photo.viewer

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverFunctionAdapter(private val function: Function1<Any?, Unit>) : Observer<Any?>,
    FunctionAdapter {

    /**
     * Any other Observer that is also a FunctionAdapter with an equal delegate counts as equal.
     */
    override fun equals(other: Any?): Boolean {
        return when (other) {
            !is Observer<*> -> false
            !is FunctionAdapter -> false
            else -> functionDelegate == other.functionDelegate
        }
    }

    override fun getFunctionDelegate(): Function<*>
        = function

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
