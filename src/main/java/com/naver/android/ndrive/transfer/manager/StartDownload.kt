package com.naver.android.ndrive.transfer.manager

import android.content.Context
import androidx.work.WorkManager
import com.naver.android.ndrive.constants.NDriveConstants
import com.naver.android.ndrive.data.model.PropStat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Starts a download for a single file: registers it, notifies via callback
 * on the main thread, then starts the download worker.
 */
internal suspend fun CoroutineScope.startDownload(
    context: Context,
    stat: PropStat,
    callback: () -> Unit,
) {
    // pruneWork clears finished work records from WorkManager before new download work is queued.
    val workManager = WorkManager.getInstance(context)
    workManager.pruneWork()

    val localStorage = NDriveConstants.getFileStorageRootPath()
    // The file is registered before the worker starts, so the worker can find it.
    DownloadManager.upsertDb(context, localStorage, stat)

    // launch does not wait, so the callback may run on the main thread after enqueueDownloadWork
    // has already been called.
    launch(Dispatchers.Main) {
        callback()
    }

    // start Worker
    DownloadManager.enqueueDownloadWork(context)
}
