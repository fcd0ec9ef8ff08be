/*
 * Adapts a one-argument function to a lifecycle Observer, forwarding each changed value to it.
 */
package com.naver.android.ndrive.ui.photo.album.filter

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverFunctionAdapter(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> {
        return this.function
    }

    override fun equals(other: Any?): Boolean {
        // Equality and hashCode both follow the wrapped function, so two adapters around equal
        // functions count as the same observer.
        return (other is Observer<*>) && (other is FunctionAdapter) && (getFunctionDelegate() == other.getFunctionDelegate())
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
