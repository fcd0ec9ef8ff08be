/*
 * An immutable record of one resource's metadata: counts, sizes, dates kept as strings, share
 * fields and boolean flags. Every property is declared non-null.
 */
package com.naver.android.ndrive.data.model

data class Response(val resourceType: String, val totalFileCount: Int, val ownerIdc: Long, val totalFolderCount: Long, val resourceNo: Long,
    val fileSize: Long, val uploadDate: String, val modifyDate: String, val lastAccessedDate: String, val fileType: String,
    val fileUploadStatus: String, val sharedInfo: String, val shareNo: Long, val shareRoot: String, val subPath: String,
    val accessibleCount: Long, val href: String, val protect: Boolean, val thumbnail: Boolean, val exif: Boolean, val resourceKey: String)
