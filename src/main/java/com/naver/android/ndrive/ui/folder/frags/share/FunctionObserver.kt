/*
 * Acts as an Observer that passes each received value to a wrapped function.
 */
package com.naver.android.ndrive.ui.folder.frags.share

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * 수신 받은 값을 function으로 전달해주는 옵저버
 */
class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {

    override fun onChanged(t: T) {
        function(t)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Matches any Observer that is also a FunctionAdapter with the same delegate, so two wrappers
     * of one lambda count as one observer.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }

    /**
     * Hashes the same function that equality compares, so equal observers share a hash.
     */
    override fun hashCode() = function.hashCode()
}
