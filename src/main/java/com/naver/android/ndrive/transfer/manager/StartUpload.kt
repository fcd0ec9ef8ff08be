/*
 * Stores the given media items as upload rows, marks the insert as done and uploads as pending,
 * calls onFinished on the main thread, and launches upload work unless paused.
 */
package com.naver.android.ndrive.transfer.manager

import android.content.Context
import com.naver.android.ndrive.data.model.DeviceMediaData
import com.naver.android.ndrive.transfer.model.TransferShareInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun startUpload(
    items: List<DeviceMediaData>,
    dstResource: String,
    resourceKey: String,
    shareInfo: TransferShareInfo,
    replaceExisting: Boolean,
    context: Context,
    enableForegroundService: Boolean,
    onFinished: () -> Unit,
) {
    ManualUploadManager.upsertDB(items, dstResource, resourceKey, shareInfo, replaceExisting)
    ManualUploadManager.dbInserting.emit(false)
    ManualUploadManager.isPending.value = true

    // onFinished runs before the pause check, so it fires even when no work is launched.
    withContext(Dispatchers.Main) { onFinished() }

    if (ManualUploadManager.isPaused) return
    ManualUploadManager.launchUploadWork(context, enableForegroundService)
}
