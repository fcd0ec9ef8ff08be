/*
 * Marks the transfer row with the given id as deleted in the repository, then removes its
 * temporary file at filePath.
 */
package com.naver.android.ndrive.transfer.manager

import android.content.Context
import com.naver.android.ndrive.utils.TempFileUtils

/**
 * 전송 항목 삭제 처리 후 임시파일 삭제
 */
internal class AutoUploadDelete(private val id: Long, private val context: Context, private val filePath: String) {
    suspend fun run() {
        AutoUploadManager.repository.updateDelete(id)
        TempFileUtils.deleteTempFile(context, filePath)
    }
}
