package com.naver.android.ndrive.data.fetcher.photo

import com.naver.android.ndrive.data.model.photo.FileInfoResponse
import com.naver.android.ndrive.data.model.photo.MyPhoto
import com.naver.android.ndrive.data.model.photo.PhotoDaysCountResult
import com.naver.android.ndrive.sync.domain.entity.FileType
import com.naver.android.ndrive.sync.domain.entity.PhotoDateGroupEntity
import com.naver.android.ndrive.sync.domain.entity.SyncItemEntity
import com.rennedex.mybox.base.common.util.yyyymmdd
import com.rennedex.mybox.base.common.util.yyyymmddhhmmssKts

/**
 * Wraps locally synced entities in the server response shape so they can follow the same code path
 * as a network result.
 */
internal fun List<SyncItemEntity>.toFileInfoResponse(): FileInfoResponse {
    return FileInfoResponse().apply {
        resultValue = ResultValue().apply {
            fileList = map { item -> item.toMyPhoto() }
        }
    }
}

private fun SyncItemEntity.toMyPhoto(): MyPhoto {
    return MyPhoto().also {
        it.ownerIdx = userIndex
        it.resourceKey = resourceKey
        it.fileIdx = id
        it.fileSize = size
        it.exifDate = photoDate.yyyymmddhhmmssKts()
        it.uploadDate = uploadDate.yyyymmddhhmmssKts()
        it.mediaType = mediaType
        // The when is exhaustive over FileType, so adding a new FileType value fails compilation
        // here until it is mapped.
        it.fileType = when (fileType) {
            FileType.IMAGE -> "I"
            FileType.VIDEO -> "V"
        }
        it.duration = duration
        it.nocache = thumbVersion
        it.copyright = copyright
        // The favorite flag is carried in protect, which getProtect reports as "Y"/"N".
        it.protect = favorite
    }
}

private fun PhotoDateGroupEntity.toPhotoDaysCount(): PhotoDaysCountResult.PhotoDaysCount {
    return PhotoDaysCountResult.PhotoDaysCount().also {
        it.dateKey = photoDate.yyyymmdd()
        // A missing file count is stored as 0 rather than null.
        it.imageCount = fileCount ?: 0
        // The group entity's id is stored as the cover file id, converted to a string.
        it.coverFileId = id.toString()
    }
}

internal fun List<PhotoDateGroupEntity>.toPhotoDaysCountResult(): PhotoDaysCountResult {
    return PhotoDaysCountResult().apply {
        resultValue = PhotoDaysCountResult.ResultValue().apply {
            dayList = map { item: PhotoDateGroupEntity -> item.toPhotoDaysCount() }
        }
    }
}
