package com.naver.android.ndrive.sync.data.model

import kotlinx.serialization.Serializable

/**
 * One photo or video as the sync API sends it, in full lists and in diff events. Dates are local
 * date-time strings; every field has a default, so a partial entry still decodes.
 */
@Serializable
data class FileSyncData(
    val fileIndex: Long = 0,
    val userIndex: Long = 0,
    val resourceKey: String = "",
    val uploadDateTime: String = "",
    val exifDateTime: String = "",
    val fileSize: Long = 0,
    val fileType: String = "",
    val layout: String = "",
    val mediaType: String? = null,
    val protect: Boolean = false,
    val copyright: Boolean = false,
    val duration: Int = 0,
    val nocache: String = "",
    val includes: Includes? = null,
) {
    @Serializable
    data class Includes(
        val baseFeature: BaseFeature? = null,
        val album: List<Album>? = null,
    )

    @Serializable
    data class BaseFeature(
        val screenshot: Boolean = false,
        val address: String = "",
    )

    @Serializable
    data class Album(
        val albumCoverFileId: Long? = null,
        val albumId: Long? = null,
        val fileCount: Int? = null,
    )
}
