/*
 * Models one gallery item, an image or a video, as a parcelable record of its MediaStore id, type,
 * timestamps, dimensions, uri and format. The type checks delegate to MediaType, and those checks
 * drive the image and video counts it reports as a container.
 */
package com.navercorp.smarteditor.gallerypicker.loader.model

import android.net.Uri
import android.os.Parcelable
import android.provider.MediaStore
import com.navercorp.android.smarteditor.commons.util.SEExtensionUtil
import com.navercorp.android.smarteditor.commons.util.SEImageUtil
import com.navercorp.android.smarteditor.commons.util.ImageContainer
import com.navercorp.android.smarteditor.commons.util.VideoContainer
import kotlinx.parcelize.Parcelize

@Parcelize
data class Media(
    val id: Long,
    val mediaType: Int,
    val date: Date,
    val duration: Long = 0L,
    var width: Int = 0,
    var height: Int = 0,
    val displayName: String? = null,
    val size: Long = 0L,
    var orientation: Int = 0,
    val uri: Uri,
    var path: String? = null,
    var format: Format = if (SEImageUtil.isGifFile(displayName)) Format.GIF else Format.OTHER,
) : Parcelable, ImageContainer, VideoContainer {
    // A media item counts as one image or one video toward the attach limits.
    override val imageCount: Int get() = if (isImage()) 1 else 0
    override val videoCount: Int get() = if (isVideo()) 1 else 0

    /**
     * format is mutable and defaults only to GIF or OTHER from displayName, so this is true only
     * after a caller assigns PANORAMIC.
     */
    fun is360() = format == Format.PANORAMIC
    fun isGif() = format == Format.GIF
    /**
     * A mediaType in neither list, such as 0, makes both checks false and both counts zero.
     */
    fun isVideo() = MediaType.isVideo(mediaType)
    fun isImage() = MediaType.isImage(mediaType)
    fun getExtension() = SEExtensionUtil.getExtension(displayName)

    @Parcelize
    data class Date(
        val added: Long,
        val taken: Long,
        val modified: Long,
    ) : Parcelable {
        // Maps a MediaStore date column name to the matching stored timestamp; any other column
        // returns 0L.
        fun getTime(column: String) = when (column) {
            MediaStore.Images.Media.DATE_ADDED -> added
            MediaStore.Images.Media.DATE_TAKEN -> taken
            MediaStore.Images.Media.DATE_MODIFIED -> modified
            else -> 0L
        }
    }

}
