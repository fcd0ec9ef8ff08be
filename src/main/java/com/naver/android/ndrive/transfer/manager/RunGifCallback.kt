package com.naver.android.ndrive.transfer.manager

/**
 * Runs the completion callback for GIF downloads.
 */
internal suspend fun runGifCallback(callback: () -> Unit) {
    // The callback runs in the caller's coroutine context, with no dispatcher switch.
    callback()
}
