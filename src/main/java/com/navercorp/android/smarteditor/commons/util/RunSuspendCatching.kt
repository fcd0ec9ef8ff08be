/*
 * Wraps a block's outcome in Result like runCatching, without hiding coroutine cancellation.
 */
package com.navercorp.android.smarteditor.commons.util

import kotlinx.coroutines.ensureActive
import kotlin.coroutines.coroutineContext

private suspend inline fun <R> invokeSuspendCatching(block: () -> R): Result<R> = try {
    block().let { Result.success(it) }
} catch (e: Throwable) {
    coroutineContext.ensureActive()
    Result.failure(e)
}

/**
 * [runCatching] 함수의 코루틴을 사용할 때를 위한 구현체
 */
@Suppress("TooGenericExceptionCaught")
suspend fun <R> runSuspendCatching(block: () -> R): Result<R> = try {
    block().let { Result.success(it) }
} catch (e: Throwable) {
    // If the coroutine was cancelled, ensureActive throws its CancellationException here instead
    // of returning it as a failure; otherwise every Throwable becomes Result.failure.
    coroutineContext.ensureActive()
    Result.failure(e)
}
