/*
 * Holds the server's reply to leaving a family: the shared code and message, plus a required
 * result with quota figures.
 */
package com.naver.android.ndrive.model.family

import androidx.compose.runtime.internal.StabilityInferred
import com.naver.android.ndrive.model.DriveApiResponse

@StabilityInferred(parameters = 1)
data class LeaveFamilyResponse(
        override val code: String?,
        override val message: String?,
        val result: Result
) : DriveApiResponse {
    /**
     * Defaults apply only when an argument is omitted; an explicit null still gets through, so
     * readers must check for null.
     */
    @StabilityInferred(parameters = 1)
    data class Result(
            val isOver: Boolean? = false,
            val totalQuota: Long? = 0L,
            val usedQuota: Long? = 0L
    )
}
