/*
 * Wraps a function as a LiveData Observer, with equality and hash code taken from the wrapped
 * function, so two wrappers of the same function compare equal.
 */
package com.naver.android.ndrive.ui.photo.album.place

import androidx.lifecycle.Observer

internal class PlaceDetailObserver<T>(private val function: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean = other is PlaceDetailObserver<*> && function == other.function

    override fun hashCode(): Int = function.hashCode()
}
