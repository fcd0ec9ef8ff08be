/*
 * Adapts a plain lambda to a LiveData Observer. Equality and hashing depend on the wrapped lambda,
 * so two adapters around the same lambda compare equal and hash alike.
 */
package com.naver.android.ndrive.ui.cleanup.duplicate.bundles.view

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverFunctionAdapter(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(it: Any?) {
        function(it)
    }

    /**
     * An Observer that is also a FunctionAdapter counts as equal when its delegate equals this
     * lambda; every other object compares unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun getFunctionDelegate(): Function<*> = function
}
