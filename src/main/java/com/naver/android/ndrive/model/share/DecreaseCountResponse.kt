/*
 * Drive API response whose result holds an accessible count, which may be null.
 */
package com.naver.android.ndrive.model.share

import com.naver.android.ndrive.model.DriveApiResponse

data class DecreaseCountResponse(
    override val code: String?,
    override val message: String?,
    val result: Result
) : DriveApiResponse {
    data class Result(
        val accessibleCount: Long?
    )
}
