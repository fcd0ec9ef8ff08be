/*
 * Wraps a function as a lifecycle Observer. Each changed value is forwarded to the function, which
 * is also exposed as the function delegate.
 */
package com.naver.android.ndrive.ui.photo.album.filter

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class PlaceAlbumObserverAdapter(
    private val function: (Any?) -> Unit,
) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function(value)
    }

    /**
     * Equality and hash follow the wrapped function, so two adapters around the same function
     * count as the same observer.
     */
    override fun equals(other: Any?): Boolean = other is Observer<*>
        && other is FunctionAdapter
        && functionDelegate == other.functionDelegate

    override fun hashCode(): Int = functionDelegate.hashCode()
}
