/*
 * Forwards one progress update, the current count and total text, to the caller's callback on the
 * main dispatcher, suspending until it returns.
 */
package com.naver.android.ndrive.transfer.manager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun startGifDownloadProgress(
    onProgress: (Int, String) -> Unit,
    current: Int,
    total: String,
) {
    withContext(Dispatchers.Main) {
        onProgress(current, total)
    }
}
