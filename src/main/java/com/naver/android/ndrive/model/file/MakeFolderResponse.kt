/*
 * Pairs code and message with a result that may be null.
 */
package com.naver.android.ndrive.model.file

import com.naver.android.ndrive.model.DriveApiResponse

// 폴더 생성 응답
data class MakeFolderResponse(
    override val code: String?,
    override val message: String?,
    val result: Result?
) : DriveApiResponse {
    /**
     * Only resourceKey here is nullable.
     */
    data class Result(
        val resourceKey: String?,
        val shareNo: Long,
        val resourceNo: Long
    )
}
