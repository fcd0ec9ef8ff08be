/*
 * Carries only a total match count, with a non-null result beside code and message.
 */
package com.naver.android.ndrive.model.file

import com.naver.android.ndrive.model.DriveApiResponse

data class SearchCountResponse(
    override val code: String?,
    override val message: String?,
    val result: Result
) : DriveApiResponse {
    data class Result(
        val totalCount: Long
    )
}
