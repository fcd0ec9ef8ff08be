/*
 * Adapts a Kotlin function into a lifecycle Observer, passing each changed value straight to that
 * function.
 */
package com.naver.android.ndrive.ui.search.result

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class SearchFileResultDetailFragmentObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
	override fun onChanged(value: T) = function(value)

	override fun getFunctionDelegate(): Function<*> = function

	// Adapters wrapping the same function compare equal
	override fun equals(other: Any?): Boolean =
		other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

	/**
	 * Hashes by the wrapped function so that adapters which compare equal also share a hash code.
	 */
	override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
