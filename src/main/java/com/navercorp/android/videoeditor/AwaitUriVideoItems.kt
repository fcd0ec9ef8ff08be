/*
 * Awaits each deferred in list order and keeps only the non-null video items.
 */
package com.navercorp.android.videoeditor

import com.navercorp.android.videoeditor.model.VideoItem
import kotlinx.coroutines.Deferred

suspend fun awaitUriVideoItems(
    deferreds: List<Deferred<VideoItem?>>,
): List<VideoItem> {
    return deferreds
        .mapNotNull { it.await() }
}
