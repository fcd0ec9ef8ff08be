/*
 * A media path and an optional MIME type, parceled through Parcelize.
 */
package com.navercorp.android.videoeditor.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VideoItem(
    val path: String,
    var mimeType: String?,
) : Parcelable
