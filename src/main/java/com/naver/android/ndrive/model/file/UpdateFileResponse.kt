/*
 * Models a file-update reply: the inherited code and message fields plus a result carrying a
 * protection flag.
 */
package com.naver.android.ndrive.model.file

import com.naver.android.ndrive.model.DriveApiResponse

data class UpdateFileResponse(
    override val code: String?,
    override val message: String?,
    val result: Result
) : DriveApiResponse {
    data class Result(
        val isProtected: Boolean,
    )
}
