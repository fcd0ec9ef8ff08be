/*
 * Models the API reply that carries hidden folder items and their total count.
 */
package com.naver.android.ndrive.model.file

import com.naver.android.ndrive.model.DriveApiResponse

data class HiddenFileResponse(
    override val code: String?,
    override val message: String?,
    val result: Result,
) : DriveApiResponse {
    /**
     * totalCount is stored apart from list, and list may be null.
     */
    data class Result(
        val totalCount: Long,
        val list: List<HiddenFolderItem>?,
    )
}
