/*
 * Holds a file listing reply whose result is declared non-null.
 */
package com.naver.android.ndrive.model.file

import com.naver.android.ndrive.model.DriveApiResponse

data class ListFileResponse(
    override val code: String?,
    override val message: String?,
    val result: Result
) : DriveApiResponse {
    /**
     * Both keys and list are nullable; totalCount is not.
     */
    data class Result(
        val totalCount: Long,
        val resourceKey: String?,
        val parentKey: String?,
        val list: List<FileItem>?
    )
}
