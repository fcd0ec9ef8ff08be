/*
 * Models a drive API reply about a link: the status code and message required by DriveApiResponse,
 * plus a nested Result with the linked resource and its link settings.
 */
package com.naver.android.ndrive.model.link

import com.naver.android.ndrive.model.DriveApiResponse

data class GetLinkResponse(
        override val code: String?,
        override val message: String?,
        val result: Result
) : DriveApiResponse {

    /**
     * Pairs the resource's number, type, name and path and its short URL with the link's
     * access-count, expiry, password and download-block settings; only the count and dates are
     * non-string, and few are non-null.
     */
    data class Result(
            val remainAccessCount: Int,
            val resourceNo: Long,
            val resourceType: String?,
            val resourceName: String?,
            val resourcePath: String?,
            val shortUrl: String?,
            val createDate: Long,
            val expireDate: Long?,
            val expireDaysConfig: Int?,
            val remainAccessCountConfig: Int?,
            val password: String?,
            val blockDownload: Boolean?
    )
}
