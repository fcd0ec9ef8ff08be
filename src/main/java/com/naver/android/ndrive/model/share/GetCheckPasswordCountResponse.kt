/*
 * Response holding a code, a message and a nullable result whose incorrect password count may also
 * be null.
 */
package com.naver.android.ndrive.model.share

import com.naver.android.ndrive.model.DriveApiResponse

data class GetCheckPasswordCountResponse(
    override val code: String?,
    override val message: String?,
    val result: Result?,
) : DriveApiResponse {

    data class Result(
        val incorrectPasswordCount: Int?,
    )
}
