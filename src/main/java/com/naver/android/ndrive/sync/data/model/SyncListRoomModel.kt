/*
 * Room table row for one synced media file, with its server index, dates, size, type and first
 * album details.
 */
package com.naver.android.ndrive.sync.data.model

import androidx.room.Entity
import androidx.room.Index
import com.rennedex.mybox.base.login.NaverLogin

/**
 * Keyed by fileIndex and userId, so each account keeps its own copy of a file row; userId defaults
 * to the current login id when a row is constructed.
 */
@Entity(
    primaryKeys = ["fileIndex", "userId"],
    indices = [Index(value = ["userId", "exifDate"])]
)
data class SyncListRoomModel(
    val fileIndex: Long = 0,
    val userIndex: Long = 0,
    val resourceKey: String = "",
    val uploadDate: Long = 0,
    val exifDate: Long = 0,
    val size: Long = 0,
    val fileType: String = "",
    val layout: String = "",
    val mediaType: String = "",
    val favorite: Boolean = false,
    val copyright: Boolean = false,
    val screenshot: Boolean = false,
    val address: String = "",
    val albumCoverFileId: Long? = null,
    val albumId: Long? = null,
    val fileCount: Int? = null,
    val duration: Int = 0,
    val thumbVersion: String = "",
    val pending: Boolean = true,
    val userId: String = NaverLogin.getLoginId(),
)
