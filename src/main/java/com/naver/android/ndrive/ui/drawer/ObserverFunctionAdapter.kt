/*
 * Adapts a Kotlin function to the Observer interface, forwarding each value to it.
 */
package com.naver.android.ndrive.ui.drawer

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Wraps a function as an Observer; equality and hash follow the wrapped function.
internal class ObserverFunctionAdapter<T>(private val function: kotlin.Function1<T, Unit>): Observer<T>, FunctionAdapter {

    override fun getFunctionDelegate(): kotlin.Function<*> = function

    override fun equals(other: Any?): Boolean {
        return if((other is Observer<*>) && (other is FunctionAdapter))
            // Only another Observer that is also a FunctionAdapter can match, and the comparison
            // is on the delegates, not on the wrappers.
            getFunctionDelegate() == (other as FunctionAdapter).getFunctionDelegate()
        else false
    }

    override fun onChanged(value: T) {
        function.invoke(value)
    }

    override fun hashCode(): Int {
        // Hashes the delegate so that wrappers that compare equal also hash alike.
        return getFunctionDelegate().hashCode()
    }

}
