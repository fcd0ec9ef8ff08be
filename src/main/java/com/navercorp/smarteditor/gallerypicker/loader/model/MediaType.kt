/*
 * Groups MediaStore file type codes into image, video and combined sets, builds an IN selection
 * from a set, and classifies raw codes and MIME strings.
 */
package com.navercorp.smarteditor.gallerypicker.loader.model

import android.provider.MediaStore

enum class MediaType(val values: List<Int>) {
    IMAGE(listOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)),
    VIDEO(listOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)),
    BOTH(IMAGE.values + VIDEO.values);

    /**
     * For BOTH this yields (media_type IN (1, 3)).
     */
    fun querySelection() = "(${MediaStore.Files.FileColumns.MEDIA_TYPE} IN " +
        "${values.joinToString(", ", "(", ")")})"

    companion object {
        fun isImage(mediaType: Int) = IMAGE.values.contains(mediaType)
        fun isVideo(mediaType: Int) = VIDEO.values.contains(mediaType)

        /**
         * A null MIME type or any other prefix maps to 0, which neither isImage nor isVideo
         * accepts.
         */
        fun mediaTypeFrom(mimeType: String?) = when {
            mimeType?.startsWith("image/") == true -> MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
            mimeType?.startsWith("video/") == true -> MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
            else -> 0
        }
    }
}
