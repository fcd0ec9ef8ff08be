/*
 * Marks one download's row deleted in the repository, then deletes its temporary file at path.
 */
package com.naver.android.ndrive.transfer.manager

import android.content.Context

import com.naver.android.ndrive.utils.TempFileUtils

/**
 * 다운로드 항목을 제거합니다.
 */
internal suspend fun deleteTransfer(transferId: Long, context: Context, path: String) {
    DownloadManager.repository.updateDelete(transferId)
    TempFileUtils.deleteTempFile(context, path)
}
