/*
 * Carries search results as a total count and a nullable list of FileItem entries.
 */
package com.naver.android.ndrive.model.file

import com.naver.android.ndrive.model.DriveApiResponse

data class SearchFileResponse(
    override val code: String?,
    override val message: String?,
    val result: Result
) : DriveApiResponse {
    data class Result(
        val totalCount: Long,
        val list: List<FileItem>?
    )
}
