/*
 * Wraps a one-argument function as a LiveData Observer that hands each changed value straight to
 * that function.
 */
package com.naver.android.ndrive.ui.photo.album.auto

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            // Equal to any Observer that is also a FunctionAdapter wrapping the same function, so
            // wrapping one lambda twice gives equal observers; hashCode below hashes that same
            // function to stay consistent.
            return getFunctionDelegate() == other.functionDelegate
        }
        return false
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(t: Any?) = function.invoke(t)
}
