/*
 * Holds the resource key, filename, size and version type needed to start one file-version
 * download.
 */
package com.naver.android.ndrive.ui.fileversion.presenter.model

import com.rennedex.mybox.feature.fileversion.domain.entity.FileVersionEntity

data class DownloadInfo(
    val resourceKey: String,
    val filename: String,
    val size: Long,
    val versionResourceType: FileVersionEntity.VersionResourceType,
)
