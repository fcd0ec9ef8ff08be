package com.naver.android.ndrive.model.share

import com.naver.android.ndrive.model.DriveApiResponse

/**
 * 공유 그룹 생성 API 응답
 */
data class CreateShareResponse(
    private val code: String?,
    private val message: String?,
    val result: Result
) : DriveApiResponse {
    override fun getCode(): String? = code
    override fun getMessage(): String? = message

    /**
     * Holds the number of the newly created share group, as a Long.
     */
    data class Result(
        val shareNo: Long
    )
}
