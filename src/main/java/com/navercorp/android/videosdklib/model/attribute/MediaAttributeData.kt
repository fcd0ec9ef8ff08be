/*
 * Holds a media file path and its volume, which defaults to 100.
 */
package com.navercorp.android.videosdklib.model.attribute

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MediaAttributeData(
    val path: String,
    var volume: Int = 100
): Serializable, Parcelable
