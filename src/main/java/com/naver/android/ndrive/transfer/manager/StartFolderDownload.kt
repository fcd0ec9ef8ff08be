/*
 * Splits a fetcher's checked items into folders, queued on DownloadManager's shared folder queue
 * under basePath, and files, upserted directly with one session timestamp. After the main-thread
 * callback, queued folders go to requestFilesAndStartWorkManager, and the worker is enqueued only
 * if a file upsert returned true.
 */
package com.naver.android.ndrive.transfer.manager

import android.content.Context
import androidx.core.util.keyIterator
import androidx.work.WorkManager
import com.naver.android.ndrive.constants.NDriveConstants
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.fetcher.PropStatBaseItemFetcher
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.transfer.model.FolderDownloadData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Starts downloads for the checked items: queues folders in the folder
 * download queue for later resolution, registers files directly, notifies
 * via callback, then starts WorkManager.
 */
internal suspend fun CoroutineScope.startFolderDownload(
    context: Context,
    fetcher: PropStatBaseItemFetcher<*>,
    basePath: String,
    callback: () -> Unit,
) {
    val workManager = WorkManager.getInstance(context)
    workManager.pruneWork()

    var downloadAdded = false
    val now = System.currentTimeMillis()
    DownloadManager.markSessionStart(now)

    // The loop walks a copy, so changes to the fetcher's checked set meanwhile do not alter which
    // indexes are visited.
    val checkedItems = fetcher.checkedItems.clone()

    checkedItems.keyIterator()
        .forEach { index ->
            val stat = fetcher.getItem(index) as? PropStat ?: return@forEach
            if (fetcher.isFolder(index)) {
                // Photo folders are keyed by href; other folders by resourceKey, and are skipped
                // when it is null.
                val href = if (fetcher.type == ItemFetchManager.ItemType.PHOTO_FOLDER) {
                    stat.href
                } else {
                    stat.resourceKey ?: return@forEach
                }
                DownloadManager.folderDownloadQueue.offer(
                    FolderDownloadData(
                        folderResourceKey = href,
                        baseFolder = basePath,
                        startNum = 0,
                    ),
                )
            } else {
                // The upsert sits left of || so it runs for every file; the flag stays true once
                // any call returned true.
                downloadAdded = DownloadManager.upsertDb(context, fetcher.type, stat, NDriveConstants.getFileStorageRootPath(), now, false, fetcher.shareName) || downloadAdded
            }
        }

    withContext(Dispatchers.Main) {
        callback()
    }

    // The queue lives in DownloadManager, so entries offered before this call also trigger this
    // request.
    if (!DownloadManager.folderDownloadQueue.isEmpty()) {
        val shareName = if (fetcher.type == ItemFetchManager.ItemType.SHARED_ROOT_FOLDER) fetcher.shareName else null
        val type = fetcher.type
        DownloadManager.requestFilesAndStartWorkManager(context, type, NDriveConstants.getFileStorageRootPath(), now, shareName)
    }

    if (downloadAdded) {
        DownloadManager.enqueueDownloadWork(context)
    }
}
