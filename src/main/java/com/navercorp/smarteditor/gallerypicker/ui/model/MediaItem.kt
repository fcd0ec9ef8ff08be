/*
 * Wraps a loaded Media record as an immutable item usable in both the gallery and GIF lists and as
 * a selectable preview. The video, image, GIF and panoramic flags, the image and video counts, the
 * extension set and the duration text are each computed once from the constructor values.
 * Companion extensions copy every field between MediaItem and Media in both directions, and check
 * whether the backing file exists with content.
 */
package com.navercorp.smarteditor.gallerypicker.ui.model

import android.net.Uri
import androidx.compose.runtime.Immutable
import com.navercorp.android.smarteditor.commons.model.SEExtension
import com.navercorp.android.smarteditor.commons.util.ImageContainer
import com.navercorp.android.smarteditor.commons.util.SEExtensionUtil
import com.navercorp.android.smarteditor.commons.util.VideoContainer
import com.navercorp.smarteditor.gallerypicker.loader.model.Format
import com.navercorp.smarteditor.gallerypicker.loader.model.Media
import com.navercorp.smarteditor.gallerypicker.loader.model.MediaType
import com.navercorp.smarteditor.gallerypicker.ui.preview.model.SelectablePreview
import com.navercorp.smarteditor.gallerypicker.ui.utils.TimeSeparatorManager
import java.io.File
import java.util.Date

@Immutable
data class MediaItem(
    val id: Long,
    val mediaType: Int,
    val date: Media.Date,
    val duration: Long,
    val width: Int,
    val height: Int,
    val displayName: String?,
    val size: Long,
    val orientation: Int,
    val uri: Uri,
    val path: String?,
    val format: Format
) : SelectablePreview, GalleryPickerItem, ImageContainer, VideoContainer, GifPickerItem {

    val isVideo: Boolean = MediaType.isVideo(mediaType)
    val isImage: Boolean = MediaType.isImage(mediaType)
    /**
     * Each item counts as one image, one video, or neither when the media type is neither.
     */
    override val imageCount: Int = if (isImage) 1 else 0
    override val videoCount: Int = if (isVideo) 1 else 0
    override val needToCheckExtension: Boolean = true

    val isGif: Boolean = format == Format.GIF
    val is360: Boolean = format == Format.PANORAMIC
    override val extensions: Set<SEExtension> =
        SEExtension.toSet(SEExtensionUtil.getExtension(displayName))

    /**
     * Computed at construction, so a duration of 125000 ms gives "02:05".
     */
    val readableDuration: String = formatReadableDuration(duration)

    /**
     * Builds a Date from the timestamp chosen for the given locale and formats it with the pattern
     * TimeSeparatorManager picks for that date.
     */
    fun getFastScrollerLabel(locale: String): String {
        val date = Date(this.date.getTime(locale))
        return TimeSeparatorManager.getSuitableDateFormatForFastScroller(date).format(date)
    }

    companion object {
        /**
         * A null path, a missing file and an empty file all count as invalid, since File.length
         * returns 0 for a file that does not exist.
         */
        fun MediaItem.isPathValid(): Boolean {
            return path != null && File(path).length() > 0L
        }

        /**
         * Field-for-field copy; a field added to MediaItem or Media must be mapped here and in
         * toMediaEntity.
         */
        fun MediaItem.toMedia(): Media {
            return Media(
                id = id,
                mediaType = mediaType,
                date = date,
                duration = duration,
                width = width,
                height = height,
                displayName = displayName,
                size = size,
                orientation = orientation,
                uri = uri,
                path = path,
                format = format,
            )
        }

        fun Media.toMediaEntity(): MediaItem {
            return MediaItem(
                id = id,
                mediaType = mediaType,
                date = date,
                duration = duration,
                width = width,
                height = height,
                displayName = displayName,
                size = size,
                orientation = orientation,
                uri = uri,
                path = path,
                format = format,
            )
        }
    }
}
