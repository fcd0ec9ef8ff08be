/*
 * Lets a Kotlin function be registered wherever a lifecycle Observer is expected.
 */
package com.naver.android.ndrive.ui.photo.album.user

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Wraps a Kotlin function as an Observer; equality follows the wrapped function.
private class ObserverAdapter<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    /**
     * Exposes the wrapped function so equality and hashing can compare delegates.
     */
    override fun getFunctionDelegate(): Function<*>
        = function

    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            // Any Observer that is also a FunctionAdapter qualifies, not only this class; two
            // adapters around one function compare equal.
            return functionDelegate == other.functionDelegate
        }
        return false
    }

    override fun hashCode(): Int {
        // Hashes the delegate so equal adapters get equal hash codes.
        return functionDelegate.hashCode()
    }

    /**
     * Each emitted value is passed straight to the function.
     */
    override fun onChanged(value: T) = function(value)
}
