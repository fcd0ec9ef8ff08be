/*
 * Classifies files into a fixed set of categories, each with an integer code. The category is
 * resolved either from that code or from a filename. Name-based lookup applies extension checks in
 * a fixed priority order and then falls back to the MIME type's prefix.
 */
package com.naver.android.ndrive.constants

import com.naver.android.ndrive.utils.FileTypeUtils
import org.apache.commons.lang3.StringUtils

enum class FileType(val value: Int) {
    UNKNOWN(0),
    IMAGE(1),
    VIDEO(2),
    AUDIO(3),
    DOCUMENT(4),
    GPX(6),
    ETC(7);

    fun isImage(): Boolean = this == IMAGE

    fun isVideo(): Boolean = this == VIDEO

    fun isImageOrVideo(): Boolean = isImage() || isVideo()

    fun isAudio(): Boolean = this == AUDIO

    fun isDocument(): Boolean = this == DOCUMENT

    companion object {

        /**
         * Any code with no matching entry, such as 5, yields UNKNOWN instead of throwing.
         */
        @JvmStatic
        fun from(value: Int): FileType = values().find { value == it.value } ?: UNKNOWN

        /**
         * 파일명의 확장자로 FileType 유추하는 method
         *
         */
        @JvmStatic
        fun from(filename: String?): FileType {
            // The first matching branch wins, so a filename rejected by isNotSupported becomes ETC
            // even if its MIME type would say image.
            return when {
                StringUtils.isEmpty(filename) -> UNKNOWN
                FileTypeUtils.isNotSupported(filename) -> ETC
                FileTypeUtils.isDriveSupportedDocument(filename) -> DOCUMENT
                FileTypeUtils.isDriveSupportedVideo(filename) -> VIDEO
                FileTypeUtils.isNPhotoSupportedImage(filename) -> IMAGE

                else -> {
                    // Reached only when none of the extension checks matched.
                    val mimeType = FileTypeUtils.getMimeTypeFromExtension(filename)
                    when {
                        mimeType.startsWith("image") -> IMAGE
                        mimeType.startsWith("video") -> VIDEO
                        mimeType.startsWith("audio") -> AUDIO
                        FileTypeUtils.isDocument(mimeType) -> DOCUMENT
                        // Because isDocument is tested first, a GPX MIME type becomes GPX only if
                        // isDocument rejects it.
                        mimeType.startsWith("application/gpx") -> GPX
                        else -> UNKNOWN
                    }
                }
            }
        }
    }
}
