/*
 * Holds a reply whose optional result counts incorrect password attempts, alongside the shared
 * code and message.
 */
package com.naver.android.ndrive.model.file

import androidx.compose.runtime.internal.StabilityInferred
import com.naver.android.ndrive.model.DriveApiResponse

@StabilityInferred(parameters = 1)
data class CheckCryptoResponse(
    override val code: String?,
    override val message: String?,
    val result: Result?
) : DriveApiResponse {
    /**
     * A null count differs from a null result, so callers handle each.
     */
    @StabilityInferred(parameters = 1)
    data class Result(
        val incorrectPwdCount: Int?
    )
}
