/*
 * Carries a drive API reply: a status code and message, plus a result holding file items, a total
 * count, and a list that may be null.
 */
package com.naver.android.ndrive.model.share

import com.naver.android.ndrive.model.DriveApiResponse
import com.naver.android.ndrive.model.file.FileItem

data class ListShareResponse(
    override val code: String?,
    override val message: String?,
    val result: Result
) : DriveApiResponse {
    data class Result(
        val totalCount: Long,
        val list: List<FileItem>?
    )
}
