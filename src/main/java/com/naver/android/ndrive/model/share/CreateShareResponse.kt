/*
 * The result wraps only the numeric shareNo, a Long, alongside the code and message from
 * DriveApiResponse.
 */
package com.naver.android.ndrive.model.share

import com.naver.android.ndrive.model.DriveApiResponse

/**
 * 공유 그룹 생성 API 응답
 */
data class CreateShareResponse(
    override val code: String?,
    override val message: String?,
    val result: Result
) : DriveApiResponse {
    data class Result(
        val shareNo: Long
    )
}
