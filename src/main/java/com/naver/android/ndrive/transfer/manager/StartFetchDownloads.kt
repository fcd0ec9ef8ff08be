/*
 * Registers each checked index of a fetcher as a download row under one session timestamp, runs
 * the callback on the main thread, then enqueues the download worker.
 */
package com.naver.android.ndrive.transfer.manager

import android.content.Context
import android.util.SparseArray
import androidx.core.util.keyIterator
import androidx.work.WorkManager
import com.naver.android.ndrive.constants.NDriveConstants
import com.naver.android.ndrive.data.fetcher.PropStatBaseItemFetcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Starts downloads for a list of checked (fetched) items: enqueues them,
 * notifies via callback, then starts WorkManager.
 */
internal suspend fun CoroutineScope.startFetchDownloads(
    context: Context,
    checkedItems: SparseArray<*>,
    fetcher: PropStatBaseItemFetcher<*>,
    rootPath: String?,
    callback: () -> Unit,
) {
    val workManager = WorkManager.getInstance(context)
    workManager.pruneWork()

    val now = System.currentTimeMillis()
    DownloadManager.markSessionStart(now)

    // Only the keys are used, as indexes into fetcher; a null rootPath falls back to the storage
    // root for every item.
    checkedItems.keyIterator().forEach { index ->
        val localStorage = rootPath ?: NDriveConstants.getFileStorageRootPath()
        DownloadManager.upsertDb(context, fetcher, localStorage, now, index, false, false)
    }

    // withContext waits for the callback to finish before the worker is enqueued.
    withContext(Dispatchers.Main) {
        callback()
    }

    // start Worker
    DownloadManager.enqueueDownloadWork(context)
}
