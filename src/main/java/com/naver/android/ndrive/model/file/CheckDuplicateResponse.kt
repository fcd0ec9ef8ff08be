/*
 * Holds a duplicate-check reply: the shared code and message plus a required result describing a
 * resource by owner, number, type, share, update time, size and upload status.
 */
package com.naver.android.ndrive.model.file

import androidx.compose.runtime.internal.StabilityInferred
import com.naver.android.ndrive.model.DriveApiResponse

@StabilityInferred(parameters = 1)
data class CheckDuplicateResponse(
        override val code: String?,
        override val message: String?,
        val result: Result
) : DriveApiResponse {
    /**
     * The Long fields are non-null and have no defaults, so each must be supplied when building a
     * Result; only the strings may be null.
     */
    @StabilityInferred(parameters = 1)
    data class Result(
            val userId: String?,
            val resourceNo: Long,
            val resourceType: String?,
            val shareNo: Long,
            val updateDate: Long,
            val resourceSize: Long,
            val fileUploadStatus: String?
    )
}
