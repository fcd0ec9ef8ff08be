/*
 * Wraps a lambda as a LiveData Observer.
 */
package com.naver.android.ndrive.ui.photo.album.auto.search

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

/**
 * Equality and hash come from the wrapped function, so two observers built over the same lambda
 * count as the same observer.
 */
class SearchAlbumObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(t: Any?) {
        function(t)
    }

    override fun getFunctionDelegate(): Function<*>
        = function

    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            // Matches any other Observer that is also a FunctionAdapter with an equal delegate,
            // whatever its class.
            return functionDelegate == other.functionDelegate
        }
        return false
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
