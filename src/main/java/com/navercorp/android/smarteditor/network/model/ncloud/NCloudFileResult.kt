package com.navercorp.android.smarteditor.network.model.ncloud

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A file picked in the cloud drive app, as that app hands it back (one entry of "files" in its
 * "fileInfos" JSON): where to fetch it, its size, its pixel size for images and videos (when the
 * drive could read it), its last change and its thumbnail.
 */
@Parcelize
data class NCloudFileResult(
    val fileUri: String,
    val fileSize: Long = 0L,
    val width: String? = null,
    val height: String? = null,
    val lastmodified: Long = 0L,
    val thumbUrl: String? = null,
) : Parcelable
