/*
 * Holds a drive API reply whose result describes a legacy folder: a required folderType plus
 * optional path, share and owner details.
 */
package com.naver.android.ndrive.model.addon

import com.naver.android.ndrive.model.DriveApiResponse

data class LegacyInfoResponse(
    override val code: String?,
    override val message: String?,
    val result: LegacyInfo
) : DriveApiResponse {

    data class LegacyInfo(
        val folderType: String,
        val resourcePath: String?,
        val shareNo: Long?,
        val subPath: String?,
        val ownerId: String?,
        val ownerIdx: Int?,
        val ownerIdc: Int?
    )
}
