/*
 * Drive API response whose result says whether a folder exists and gives its name, which may be
 * null.
 */
package com.naver.android.ndrive.model.share

import com.naver.android.ndrive.model.DriveApiResponse

data class CheckSubFolderShareResponse(
    override val code: String?,
    override val message: String?,
    val result: Result
) : DriveApiResponse {
    data class Result(
        val folderExist: Boolean,
        val folderName: String?
    )
}
