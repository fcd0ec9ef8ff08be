/*
 * Adapts a plain function into a LiveData observer, forwarding each changed value, including null,
 * to that function.
 */
package com.naver.android.ndrive.ui.music.player

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class LifecycleObserverAdapter<T : Any?>(
    private val function: (T?) -> Unit,
) : Observer<T?>, FunctionAdapter {
    override fun onChanged(value: T?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    // Two adapters are equal when they wrap the same function.
    override fun equals(other: Any?): Boolean {
        // Any observer that also exposes a function delegate can compare equal, not only this
        // class.
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    /**
     * The hash comes from the wrapped function so that it agrees with equals.
     */
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
