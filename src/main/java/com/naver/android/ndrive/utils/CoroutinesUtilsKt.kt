/*
 * Launches block in scope on the given dispatcher after delayMillis, by default 500 ms on
 * Dispatchers.Default; cancelling the scope during the delay skips block.
 */
package com.naver.android.ndrive.utils

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun runAfterDelay(
    scope: CoroutineScope,
    delayMillis: Long = 500,
    dispatcher: CoroutineDispatcher = Dispatchers.Default,
    block: () -> Unit
) {
    scope.launch(dispatcher) {
        delay(delayMillis)
        block()
    }
}
