package com.rennedex.mybox.base.network.request

import com.rennedex.mybox.base.network.error.toApiThrowable
import kotlin.coroutines.cancellation.CancellationException

private fun Any?.isNull(): Boolean {
    return this == null
}

/**
 * Returns the cached value unless it is null or the predicate rejects it, which forces a fresh
 * call.
 */
suspend fun <T> requestApi(
    value: T? = null,
    predicate: (T?) -> Boolean = { value ->
        value.isNull()
    },
    block: suspend () -> T
): Result<T> {
    // A missing value always triggers the request; a present one only when the predicate asks for it.
    return if (value == null || predicate.invoke(value)) {
        try {
            Result.success(block.invoke())
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (throwable: Throwable) {
            // Every other failure from block is wrapped via toApiThrowable
            // instead of rethrown.
            Result.failure(throwable.toApiThrowable())
        }
    } else Result.success(value)
}
