/*
 * Runs the completion callback on the main dispatcher, suspending until it returns.
 */
package com.naver.android.ndrive.transfer.manager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun startGifDownloadComplete(onComplete: () -> Unit) {
    withContext(Dispatchers.Main) {
        onComplete()
    }
}
