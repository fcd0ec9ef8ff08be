package com.naver.android.ndrive.core

import androidx.lifecycle.Observer

/**
 * 함수 하나를 LiveData Observer 로 감싸기 위한 클래스
 */
internal class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T> {

    /**
     * Equality is based on the wrapped function, so two wrappers around the same lambda instance
     * compare equal.
     */
    override fun equals(other: Any?) = other is FunctionObserver<*> && this.function == other.function

    override fun hashCode(): Int = this.function.hashCode()

    override fun onChanged(value: T) { function(value) }
}
