/*
 * Maps sync data between three shapes: server FileSyncData becomes a stored SyncListRoomModel row
 * via toRoomModel, and stored rows become SyncItemEntity domain objects via toEntity.
 * hasMissingData flags rows whose key fields were never filled.
 */
@file:JvmName("SyncListRoomModelKt")

package com.naver.android.ndrive.sync.data.model

import com.naver.android.ndrive.sync.domain.entity.FileType
import com.naver.android.ndrive.sync.domain.entity.PhotoDateGroupEntity
import com.naver.android.ndrive.sync.domain.entity.SyncItemEntity
import com.rennedex.mybox.base.common.util.fromLocalDateTime
import com.rennedex.mybox.base.login.NaverLogin

/**
 * Only the code "V" maps to VIDEO; any other value, including the empty default, becomes IMAGE,
 * and exifDate is exposed as photoDate.
 */
fun SyncListRoomModel.toEntity(): SyncItemEntity = SyncItemEntity(
    id = this.fileIndex,
    userIndex = this.userIndex,
    resourceKey = this.resourceKey,
    uploadDate = this.uploadDate,
    photoDate = this.exifDate,
    size = this.size,
    fileType = if(this.fileType == "V") FileType.VIDEO else FileType.IMAGE,
    layout = this.layout,
    mediaType = this.mediaType,
    favorite = this.favorite,
    copyright = this.copyright,
    screenshot = this.screenshot,
    address = this.address,
    albumCoverFileId = this.albumCoverFileId,
    albumId = this.albumId,
    fileCount = this.fileCount,
    duration = this.duration,
    thumbVersion = this.thumbVersion
)

/**
 * The group's fileIndex serves as the entity id.
 */
fun ExifDateGroupInfo.toEntity(): PhotoDateGroupEntity = PhotoDateGroupEntity(
    id = this.fileIndex,
    photoDate = this.exifDate,
    fileCount = this.fileCount
)

/**
 * Zero is the constructor default for these fields, so a row with any of the three left at 0, such
 * as an unset uploadDate, counts as incomplete.
 */
fun SyncListRoomModel.hasMissingData(): Boolean =
    this.fileIndex == 0L ||
        this.exifDate == 0L ||
        this.uploadDate == 0L

/**
 * Null optional fields fall back to an empty string, false or null, only the first album entry is
 * kept, and pending stays at its default of true.
 */
fun FileSyncData.toRoomModel(): SyncListRoomModel = SyncListRoomModel(
    fileIndex = this.fileIndex,
    userIndex = this.userIndex,
    resourceKey = this.resourceKey,
    uploadDate = this.uploadDateTime.fromLocalDateTime(),
    exifDate = this.exifDateTime.fromLocalDateTime(),
    size = this.fileSize,
    fileType = this.fileType,
    layout = this.layout,
    mediaType = this.mediaType ?: "",
    favorite = this.protect,
    copyright = this.copyright,
    screenshot = this.includes?.baseFeature?.screenshot ?: false,
    address = this.includes?.baseFeature?.address ?: "",
    albumCoverFileId = this.includes?.album?.firstOrNull()?.albumCoverFileId,
    albumId = this.includes?.album?.firstOrNull()?.albumId,
    fileCount = this.includes?.album?.firstOrNull()?.fileCount,
    duration = this.duration,
    thumbVersion = this.nocache,
    userId = NaverLogin.getLoginId()
)
