package com.naver.android.ndrive.transfer.manager

import android.content.Context
import com.naver.android.ndrive.utils.TempFileUtils

/**
 * 업로드 항목 삭제 및 임시 파일 제거
 *
 * @param transferId 삭제할 전송 ID
 * @param context Android Context (임시 파일 삭제용)
 * @param path 삭제할 임시 파일 경로
 */
internal suspend fun deleteUploadEntry(
    transferId: Long,
    context: Context,
    path: String,
) {
    // Marks the row deleted before removing the temp file; the file path is not checked against
    // the transfer.
    ManualUploadManager.repository.updateDelete(transferId)
    TempFileUtils.deleteTempFile(context, path)
}
