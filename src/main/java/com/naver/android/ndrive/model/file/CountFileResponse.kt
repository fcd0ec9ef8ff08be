/*
 * Models a drive API reply carrying a code, a message and one Long total count.
 */
package com.naver.android.ndrive.model.file

import com.naver.android.ndrive.model.DriveApiResponse

data class CountFileResponse (
    override val code: String?,
    override val message: String?,
    val result: Result
) : DriveApiResponse {

    data class Result (
            val totalCount: Long
    )
}
