/*
 * Carries a migration reply whose result and its status string may both be null.
 */
package com.naver.android.ndrive.model.file

import com.naver.android.ndrive.model.DriveApiResponse

data class MigrateResponse(
    override val code: String?,
    override val message: String?,
    val result: Result?
) : DriveApiResponse {
    data class Result(
        val status: String?
    )
}
