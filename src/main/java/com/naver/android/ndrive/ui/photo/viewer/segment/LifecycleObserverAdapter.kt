/*
 * Wraps a Kotlin function as a LiveData Observer whose equality and hash follow the wrapped
 * function. A second wrapper around the same lambda therefore matches the first, such as when an
 * observer is removed.
 */
package com.naver.android.ndrive.ui.photo.viewer.segment

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

internal class LifecycleObserverAdapter(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean =
        other is Observer<*> &&
                other is FunctionAdapter &&
                this.getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(value: Any?) = function.invoke(value)
}
