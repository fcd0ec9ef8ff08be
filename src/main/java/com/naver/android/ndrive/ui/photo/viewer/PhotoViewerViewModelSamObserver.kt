/*
 * Adapts a function to a LiveData Observer that passes each changed value to it, exposing the
 * function through FunctionAdapter for equality and hashing.
 */
package com.naver.android.ndrive.ui.photo.viewer

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * 함수를 Observer로 감싸며, 같은 함수를 감싼 어댑터끼리는 같은 것으로 본다
 */
private class PhotoViewerViewModelSamObserver<T>(private val function: (T) -> Unit) :
    Observer<T>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: T) = function(value)

    /**
     * An object lacking either interface never compares equal.
     */
    override fun equals(other: Any?) =
        (other is Observer<*>) && (other is FunctionAdapter) && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode() = getFunctionDelegate().hashCode()
}
