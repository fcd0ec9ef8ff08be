/*
 * Wraps a lambda as a LiveData Observer that passes each changed value to that lambda.
 */
package com.naver.android.ndrive.ui.changeablelist.filemenu

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val func: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        func(value)
    }

    override fun getFunctionDelegate(): Function<*> = func

    // Two observers are equal when they wrap the same function
    override fun equals(other: Any?): Boolean {
        // Equality is checked only against observers that also expose a delegate, so a plain
        // Observer never matches.
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    /**
     * The hash comes from the same delegate, which keeps it consistent with equals.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
