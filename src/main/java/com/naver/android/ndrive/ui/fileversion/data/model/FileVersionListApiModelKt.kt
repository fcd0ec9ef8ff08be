/*
 * Turns version-list responses into one entity per version row, and into a summary for a whole
 * list.
 */
@file:JvmName("FileVersionListApiModelKt")

package com.naver.android.ndrive.ui.fileversion.data.model

import com.naver.android.ndrive.ui.fileversion.domain.entity.FileVersionInfo
import com.rennedex.mybox.feature.fileversion.domain.entity.FileVersionEntity

/**
 * The row's versionkey fills resourceNo and its versionResourceKey fills resourceKey. resourcePath
 * is passed through unchanged as the filename.
 */
fun FileVersionListApiModel.Result.Resource.toEntity(): FileVersionEntity =
    FileVersionEntity(
        resourceNo = versionkey,
        resourceKey = versionResourceKey,
        filename = resourcePath,
        nickname = updateUserName,
        date = getlastmodified,
        size = filesize,
        versionResourceType = FileVersionEntity.VersionResourceType.version,
    )

/**
 * itemCount is the server's totalCount, not the size of this page. dateLastItem takes the first
 * row's date, or 0 when the page is empty.
 */
fun FileVersionListApiModel.toEntity(resourceKey: String): FileVersionInfo =
    FileVersionInfo(
        resourceKey = resourceKey,
        dateLastItem = result.list.firstOrNull()?.getlastmodified ?: 0L,
        itemCount = result.totalCount,
    )
