/*
 * Offers folder data to folderDownloadQueue again, counting attempts in a counter shared with the
 * caller.
 */
package com.naver.android.ndrive.transfer.manager

import android.content.Context
import com.naver.android.ndrive.prefs.TransferPreference
import com.naver.android.ndrive.transfer.model.FolderDownloadData
import kotlin.jvm.internal.Ref

suspend fun DownloadManager.retryFolderQueue(
    retryCount: Ref.IntRef,
    context: Context,
    retryFolderDownloadData: FolderDownloadData
) {
    // The check runs before the increment, so counts 0 through 5 requeue, and count 6 only sets
    // the fail flag.
    if (retryCount.element > 5) {
        TransferPreference.getInstance(context).isShowGetDataFail = true
        return
    }
    retryCount.element++
    folderDownloadQueue.offer(retryFolderDownloadData)
}
