/*
 * Holds one synced media item as an immutable value, with only the album and count fields allowed
 * to be null.
 */
package com.naver.android.ndrive.sync.domain.entity

/**
 * Data class equality compares every field, so items sharing an id can still differ.
 */
data class SyncItemEntity(
    val id: Long,
    val userIndex: Long,
    val resourceKey: String,
    val uploadDate: Long,
    val photoDate: Long,
    val size: Long,
    val fileType: FileType,
    val layout: String,
    val mediaType: String,
    val favorite: Boolean,
    val copyright: Boolean,
    val screenshot: Boolean,
    val address: String,
    val albumCoverFileId: Long?,
    val albumId: Long?,
    val fileCount: Int?,
    val duration: Int,
    val thumbVersion: String,
)
