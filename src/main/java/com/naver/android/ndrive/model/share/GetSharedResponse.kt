/*
 * Response model whose result describes a share: owner details, folder name, share number, comment
 * count, resource key and an optional link configuration.
 */
package com.naver.android.ndrive.model.share

import com.naver.android.ndrive.model.DriveApiResponse

data class GetSharedResponse(override val code: String?,
                             override val message: String?,
                             val result: Result) : DriveApiResponse {

    /**
     * Only commentCount and shareNo are non-null; every string field and linkConfig may be null.
     */
    data class Result(val commentCount: Int,
                      val ownerName: String?,
                      val ownership: String?,
                      val ownerId: String?,
                      val shareFolderName: String?,
                      val shareNo: Long,
                      val resourceKey: String?,
                      val linkConfig: LinkConfig?)

    /**
     * Four non-null boolean link flags plus two Int expiry-day limits, one of them specific to
     * security links.
     */
    data class LinkConfig(val useOfficeLink: Boolean,
                          val useSecurityLink: Boolean,
                          val useShareLink: Boolean,
                          val usePasswordLink: Boolean,
                          val maxLinkExpiredDays: Int,
                          val maxSecurityLinkExpiredDays: Int)
}
