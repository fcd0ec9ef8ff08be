/*
 * Holds one file record as a plain immutable value, with no logic of its own to compute or check
 * data.
 */
package com.naver.android.ndrive.data.model

/**
 * Every property is nullable and has no default, so callers must pass each one explicitly, even
 * when it is null.
 */
data class File(
    val ownerIdx: Long?,
    val fileIdx: String?,
    val fileType: String?,
    val fileId: String?,
    val resourceKey: String?,
    val exifDate: String?,
    val uploadDate: String?,
    val viewWidth: Long?,
    val viewHeight: Long?,
    val mediaType: String?,
    val nocache: String?,
    val token: String?,
    val fileSize: Long?,
    val copyrightYN: String?,
    val duration: Long?,
    val protect: Boolean?,
    val fileLink: Boolean?,
    val hiddenType: String?
)
