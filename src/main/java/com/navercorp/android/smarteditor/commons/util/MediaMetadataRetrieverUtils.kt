/*
 * Runs a block with a MediaMetadataRetriever and releases it afterwards, like use does for
 * Closeable.
 */
package com.navercorp.android.smarteditor.commons.util

import android.media.MediaMetadataRetriever

/**
 * [kotlin.io.use] 함수의 [MediaMetadataRetriever] 구현체
 */
inline fun MediaMetadataRetriever.use(block: (MediaMetadataRetriever) -> Unit) {
    try {
        block(this)
    } catch (e: Throwable) {
        try {
            throw e
        } finally {
            // If release fails here, its error is attached to the original exception as
            // suppressed, and e is rethrown.
            runCatching {
                release()
            }.exceptionOrNull()?.also { closeException ->
                e.addSuppressed(closeException)
            }
        }
    } finally {
        // This release runs on every path, including once more after the failure path above; its
        // error is dropped.
        runCatching {
            release()
        }.exceptionOrNull()
    }
}
