/*
 * Awaits the Uri items within a 5000 ms limit and throws TimeoutCancellationException if any
 * deferred is still pending.
 */
package com.navercorp.android.videoeditor

import com.navercorp.android.videoeditor.model.VideoItem
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.withTimeout

suspend fun awaitUriVideoItemsWithTimeout(
    deferreds: List<Deferred<VideoItem?>>,
): List<VideoItem> {
    return withTimeout(5000) {
        awaitUriVideoItems(deferreds)
    }
}
