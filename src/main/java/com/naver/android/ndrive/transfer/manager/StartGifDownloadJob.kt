/*
 * Hands the selected album items to GifDownloadManager's startDownload, wrapping its completion
 * and progress callbacks so each reaches the caller on the main dispatcher.
 */
package com.naver.android.ndrive.transfer.manager

import android.content.Context
import com.naver.android.ndrive.data.model.photo.AlbumItem

internal suspend fun startGifDownloadJob(
    applicationContext: Context,
    userId: String,
    selectedItems: List<AlbumItem>,
    onComplete: () -> Unit,
    onProgress: (Int, String) -> Unit,
) {
    GifDownloadManager(applicationContext).startDownload(
        userId,
        selectedItems.map { it.fileIdx },
        { startGifDownloadComplete(onComplete) },
        { current, total -> startGifDownloadProgress(onProgress, current, total) },
    )
}
