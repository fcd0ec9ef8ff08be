/*
 * Maps the single-file lookup response to the entity that stands for the current file.
 */
@file:JvmName("FileGetApiModelKt")

package com.naver.android.ndrive.ui.fileversion.data.model

import com.rennedex.mybox.base.common.util.toFilename
import com.rennedex.mybox.feature.fileversion.domain.entity.FileVersionEntity

/**
 * Unlike version rows, the filename is cut from resourcePath with toFilename. isLiveMotion is true
 * only when imageType equals "motionphoto" exactly.
 */
fun FileGetApiModel.toEntity(): FileVersionEntity =
    FileVersionEntity(
        resourceNo = result.resourceNo,
        resourceKey = result.resourceKey,
        filename = result.resourcePath.toFilename(),
        nickname = result.updateUserName,
        date = result.updateDate,
        size = result.resourceSize,
        versionResourceType = FileVersionEntity.VersionResourceType.resource,
        isLiveMotion = result.imageType == "motionphoto",
    )
