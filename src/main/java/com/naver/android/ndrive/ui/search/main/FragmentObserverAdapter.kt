/*
 * Wraps a function as an Observer whose equals and hashCode follow the wrapped function, so two
 * adapters around the same function compare equal; onChanged passes each value straight to it.
 */
package com.naver.android.ndrive.ui.search.main

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class FragmentObserverAdapter(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode() = getFunctionDelegate().hashCode()
    override fun onChanged(value: Any?) = function(value)
}
