/*
 * Pops the most recently pushed request and emits it to the collector. Together with pushRequest,
 * this makes requests leave the stack in last-in-first-out order.
 */
package com.naver.android.ndrive.data.fetcher

import com.naver.android.ndrive.data.fetcher.BaseFetcher.FetchRequest
import java.util.Stack
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal suspend fun BaseFetcher.emitPopped(
    emitter: FlowCollector<FetchRequest>,
    stack: Stack<FetchRequest>
) {
    // On an empty stack this only logs a warning and emits nothing, so pop never throws
    // EmptyStackException.
    if (stack.isEmpty()) {
        Timber.w("KFetcher, flatMapMerge stack is empty. If you are using SupportFetcher, maybe calling changeCoroutineScope caused problem")
    } else {
        val request = stack.pop()
        emitter.emit(request)
    }
}
