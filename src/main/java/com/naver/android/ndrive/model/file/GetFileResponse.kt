/*
 * Wraps one non-null FileItem result with the API reply's code and message.
 */
package com.naver.android.ndrive.model.file

import com.naver.android.ndrive.model.DriveApiResponse

data class GetFileResponse(
        override val code: String?,
        override val message: String?,
        val result: FileItem
) : DriveApiResponse
