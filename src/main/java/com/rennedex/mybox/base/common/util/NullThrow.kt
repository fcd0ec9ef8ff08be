/*
 * Guards that turn a nullable value or StateFlow into a non-null type, throwing
 * IllegalArgumentException for null or an empty String.
 */
package com.rennedex.mybox.base.common.util

import kotlinx.coroutines.flow.StateFlow

fun <T: Any> T?.orThrow(): T {
	requireNotNull(this) { "!!required not null" }

	return when (this) {
		is String ->
			if (this.isEmpty()) {
				throw IllegalArgumentException("!!required not empty")
			} else {
				this
			}
		else -> this
	}
}

/**
 * Only the value at call time is checked; the cast places no check on values emitted later.
 */
@Suppress("UNCHECKED_CAST")
fun <T: Any> StateFlow<T?>.orThrow(): StateFlow<T> {
	value.orThrow()

	return this as StateFlow<T>
}
