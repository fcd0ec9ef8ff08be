/*
 * Wraps a user verification reply: the shared code and message, plus a required result whose
 * single flag reports success.
 */
package com.naver.android.ndrive.model.vault

import com.naver.android.ndrive.model.DriveApiResponse

data class UserVerificationResult(
    override val code: String?,
    override val message: String?,
    val result: Result
): DriveApiResponse {
    data class Result(
        val isSuccess: Boolean
    )
}
