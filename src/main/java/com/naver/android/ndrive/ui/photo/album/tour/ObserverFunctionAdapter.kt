/*
 * Adapts a function into a LiveData Observer that forwards each change to that function. Its
 * equality and hash follow the wrapped function, so two adapters around the same function match.
 */
package com.naver.android.ndrive.ui.photo.album.tour

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class ObserverFunctionAdapter(private val function: (Any?) -> Unit) :
    Observer<Any?>,
    FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        // An observer that is not also a FunctionAdapter never compares equal.
        if (other !is Observer<*> || other !is FunctionAdapter) return false
        return functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int = functionDelegate.hashCode()

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
