/*
 * API response carrying a code, message and a nullable list of file items.
 */
package com.naver.android.ndrive.model.file

import com.naver.android.ndrive.model.DriveApiResponse

data class ListCollectionResponse(
    override val code: String?,
    override val message: String?,
    val result: List<FileItem>?
) : DriveApiResponse
