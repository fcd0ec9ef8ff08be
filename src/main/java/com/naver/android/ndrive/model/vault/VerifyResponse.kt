/*
 * Models a verify reply in which both the result and its incorrect-password count may be null, so
 * callers must check each before use.
 */
package com.naver.android.ndrive.model.vault

import com.naver.android.ndrive.model.DriveApiResponse

data class VerifyResponse(
    override val code: String?,
    override val message: String?,
    val result: Result?
) : DriveApiResponse {

    data class Result(
        val incorrectPasswordCount: Int?
    )

}
