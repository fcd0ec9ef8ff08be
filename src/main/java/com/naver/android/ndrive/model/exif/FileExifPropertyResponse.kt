/*
 * Holds one file's details from an EXIF property lookup: indexes, dates, size, dimensions, flags
 * and resource identifiers.
 */
package com.naver.android.ndrive.model.exif

/**
 * Only exifDateTime, thumbCreateDatetime, memo, layout and hiddenType are nullable, so readers
 * must handle their absence.
 */
data class FileExifPropertyResponse(
    val userIndex: Long,
    val fileIndex: Long,
    val fileType: String,
    val exifDateTime: String?,
    val uploadDateTime: String,
    val thumbCreateDatetime: String?,
    val memo: String?,
    val fileSize: Long,
    val width: Int,
    val height: Int,
    val protect: Boolean,
    val layout: String?,
    val copyright: Boolean,
    val duration: Int,
    val mediaType: String,
    val resourceKey: String,
    val ownerId: String,
    val resourceNo: Long,
    val resourceType: String,
    val shareNo: Int,
    val includes: Includes,
    val hiddenType: String?
)
