/*
 * Describes one photo album: owner, identifiers, name, catalog type, dates held as strings, and
 * cover. Only the file count, cover index and cover file ID can be reassigned.
 */
package com.naver.android.ndrive.model.photo

data class Album(
    val ownerIdx: Long,
    val albumId: Long,
    val albumName: String,
    val catalogType: String,
    val startDate: String,
    val endDate: String,
    val createDate: String,
    val updateDate: String,
    var fileCount: Int,
    var coverIdx: Long,
    val coverUserIdx: Long,
    var coverFileId: String
)
