/*
 * Holds a drive API reply for one shared link: the code and message that DriveApiResponse
 * requires, plus a result that may be null.
 */
package com.naver.android.ndrive.model.share

import com.naver.android.ndrive.model.DriveApiResponse

data class SharedLinkPropertyByResourceKeyResponse(
    override val code: String?,
    override val message: String?,
    val result: Result?
) : DriveApiResponse {

    /**
     * Every field is non-null except accessibleCount, accessCountConfig and expireDaysConfig, and
     * hasPassword is kept as a String, not a Boolean.
     */
    data class Result(
        val shortUrl: String,
        val fullUrl: String,
        val hasPassword: String,
        val expireDate: Long,
        val path: String,
        val size: Long,
        val accessibleCount: Int?,
        val ownership: String,
        val ownerId: String,
        val createDate: Long,
        val resourceKey: String,
        val blockDownload: Boolean,
        val resourceType: String,
        val accessCountConfig: Int?,
        val expireDaysConfig: Int?,
        val password: String
    )
}
