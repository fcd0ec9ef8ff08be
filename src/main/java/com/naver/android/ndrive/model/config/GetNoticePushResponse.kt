/*
 * Carries a drive API reply with the shared code and message, plus a result whose pushOn flag says
 * whether notice pushes are on.
 */
package com.naver.android.ndrive.model.config

import com.naver.android.ndrive.model.DriveApiResponse

data class GetNoticePushResponse(
    override val code: String?,
    override val message: String?,
    val result: Result
) : DriveApiResponse {
    data class Result(
        val pushOn: Boolean
    )
}
