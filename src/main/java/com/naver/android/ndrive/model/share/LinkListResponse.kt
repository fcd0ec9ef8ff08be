/*
 * Models a drive API reply that lists shared links. code and message satisfy DriveApiResponse, and
 * result carries a total count plus the items of this reply.
 */
package com.naver.android.ndrive.model.share

import com.naver.android.ndrive.model.DriveApiResponse

data class LinkListResponse(
    override val code: String?,
    override val message: String?,
    val result: Result
) : DriveApiResponse {
    /**
     * totalCount is stored apart from items, so it need not equal items.size.
     */
    data class Result(
        val totalCount: Int,
        val items: List<Item>
    )

    /**
     * Describes one shared resource. Every field from ownership onward is nullable, so callers
     * must handle it being absent.
     */
    data class Item(
        val resourceKey: String,
        val shareKey: String,
        val resourceType: String,
        val ownerId: String,
        val url: String,
        val displayName: String,
        val createDate: Long,
        val accessDate: Long,
        val ownership: String?,
        val resourceNo: Long?,
        val resourceName: String?,
        val ownerName: String?,
        val hasPassword: Boolean?,
        val blockDownload: Boolean?,
        val fileExtension: String?,
        val hasThumbnail: Boolean?,
        val resourceSize: Long?,
        val imageType: String?,
        val photo: Photo?
    )

    data class Photo(
        val nocache: String?,
        val authToken: String?
    )
}
