/*
 * Turns one listed entry into download work. Folders are put on folderDownloadQueue, keyed by href
 * for photo folders and by resourceKey otherwise. Files are stored as download items under
 * rootPath plus a base folder, and the shared isFirst flag is cleared. Download work is then
 * enqueued only if the unique download work is not already enqueued or running.
 */
package com.naver.android.ndrive.transfer.manager

import android.content.Context
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.transfer.model.FolderDownloadData
import com.naver.android.ndrive.transfer.utils.DownloadUtils
import kotlin.jvm.internal.Ref

internal suspend fun DownloadManager.collectPropStat(
    propStat: PropStat,
    itemType: ItemFetchManager.ItemType,
    isFirst: Ref.BooleanRef,
    context: Context,
    rootPath: String,
    accountId: Long,
    from: String?,
    workManager: WorkManager,
    defaultBaseFolderPath: String?
) {
    if (propStat.isFolder) {
        val resourceKey = if (itemType == ItemFetchManager.ItemType.PHOTO_FOLDER) {
            // 포토 폴더는 href를 키로 사용
            propStat.href
        } else {
            // Outside photo folders, a folder with no resourceKey is skipped and nothing is
            // queued.
            propStat.resourceKey ?: return
        }
        val baseFolderPath = DownloadUtils.getBaseFolder(itemType, propStat)
        folderDownloadQueue.offer(
            FolderDownloadData(
                resourceKey!!,
                baseFolderPath,
                0
            )
        )
    } else {
        // A null base folder becomes "", and an empty one falls back to defaultBaseFolderPath. For
        // example, "" with default "Photos" gives savePath rootPath + "Photos", with no separator
        // added.
        val baseFolderPath = DownloadUtils.getBaseFolder(itemType, propStat)
            ?.ifEmpty { defaultBaseFolderPath ?: "" } ?: ""
        // 중복 파일명 체크와 함께 다운로드 아이템 저장
        val id = upsertDownloadItem(
            context = context,
            itemType = itemType,
            propStat = propStat,
            savePath = "$rootPath${baseFolderPath}",
            accountId = accountId,
            checkDuplicateFileName = true,
            from = from,
        )
        // The caller learns through this shared reference that an item has already been saved.
        isFirst.element = false
        // This blocks on the WorkManager future so that no second worker is enqueued while one is
        // ENQUEUED or RUNNING.
        val workerRunning = workManager.getWorkInfosForUniqueWork("DOWNLOAD_WORKER_NAME").get()
            .any { it.state == WorkInfo.State.ENQUEUED || it.state == WorkInfo.State.RUNNING }
        if (!workerRunning) {
            enqueueDownloadWork(context)
        }
    }
}
