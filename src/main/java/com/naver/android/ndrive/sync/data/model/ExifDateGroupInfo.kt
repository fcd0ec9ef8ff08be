/*
 * Holds a file index, an EXIF date and a file count for one date group.
 */
package com.naver.android.ndrive.sync.data.model

data class ExifDateGroupInfo (
    val fileIndex: Long,
    val exifDate: Long,
    val fileCount: Int
)
