/*
 * Carries a drive API quota reply: the shared code and message, plus a result flagging over-quota
 * state and the maximum file size.
 */
package com.naver.android.ndrive.model.quota

import androidx.compose.runtime.internal.StabilityInferred
import com.naver.android.ndrive.model.DriveApiResponse

@StabilityInferred(parameters = 1)
data class StateQuotaResponse(
    override val code: String?,
    override val message: String?,
    val result: Result
) : DriveApiResponse {
    @StabilityInferred(parameters = 1)
    data class Result(
        val isOverQuota: Boolean,
        val fileMaxSize: Long
    )

}
