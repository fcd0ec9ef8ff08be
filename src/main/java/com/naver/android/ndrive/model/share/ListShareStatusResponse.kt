/*
 * Same shape as the share list reply, but its result holds file status items; callers must handle
 * a null list.
 */
package com.naver.android.ndrive.model.share

import com.naver.android.ndrive.model.DriveApiResponse
import com.naver.android.ndrive.model.file.FileStatusItem

data class ListShareStatusResponse(
    override val code: String?,
    override val message: String?,
    val result: Result
) : DriveApiResponse {
    data class Result(
        val totalCount: Long,
        val list: List<FileStatusItem>?
    )
}
