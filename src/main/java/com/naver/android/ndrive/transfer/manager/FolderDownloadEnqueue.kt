/*
 * Queues folder-listing requests for every page after the first, but only when called with offset
 * 0.
 */
package com.naver.android.ndrive.transfer.manager

import com.naver.android.ndrive.transfer.model.FolderDownloadData

/**
 * 폴더 다운로드 작업을 생성합니다.
 */

internal const val LIST_LIMIT = 100

internal fun enqueueFolderDownloads(
    totalCount: Long,
    offset: Int,
    path: String,
    name: String
) {
    if (offset == 0) {
        // This is ceiling division: a totalCount of 250 gives 3 pages, so offsets 100 and 200 are
        // queued. A totalCount of 0 queues nothing.
        val totalPages = ((totalCount + LIST_LIMIT - 1) / LIST_LIMIT).toInt()
        for (page in 1 until totalPages) {
            val data = FolderDownloadData(
                path,
                name,
                page * LIST_LIMIT
            )
            DownloadManager.folderDownloadQueue.offer(data)
        }
    }
}
