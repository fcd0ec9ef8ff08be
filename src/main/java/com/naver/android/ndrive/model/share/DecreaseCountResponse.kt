package com.naver.android.ndrive.model.share

import com.naver.android.ndrive.model.DriveApiResponse

data class DecreaseCountResponse(
    private val code: String?,
    private val message: String?,
    val result: Result
) : DriveApiResponse {
    override fun getCode(): String? = code
    override fun getMessage(): String? = message

    /**
     * The count is nullable, so callers must handle responses that omit it.
     */
    data class Result(
        val accessibleCount: Long?
    )
}
