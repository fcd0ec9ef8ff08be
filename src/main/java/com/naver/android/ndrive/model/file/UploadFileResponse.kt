/*
 * Models a file-upload reply: the inherited code and message fields plus a result holding a
 * nullable resource key.
 */
package com.naver.android.ndrive.model.file

import com.naver.android.ndrive.model.DriveApiResponse

data class UploadFileResponse(
    override val code: String?,
    override val message: String?,
    val result: Result
) : DriveApiResponse {
    data class Result(
        val resourceKey: String?,
    )
}
