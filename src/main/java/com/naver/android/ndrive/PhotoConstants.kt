/*
 * Holds shared photo string constants and two enums that turn raw server codes into constants.
 * FileType checks a one-letter code against IMAGE or VIDEO. MediaType parses a raw media-type
 * string through fromString. It offers static checks that work on raw strings and instance checks
 * that work on constants already parsed.
 */
package com.naver.android.ndrive

/**
 * Photo App 공통 Constants
 *
 */
object PhotoConstants {
    const val X_CALLBACK_TYPE = "X-Callback-Type"
    const val TYPE_PHOTO = "photo"
    const val FACE_CROP_THUMBNAIL_WIDTH = "600"

    enum class FileType(val value: String) {
        IMAGE("I"),
        VIDEO("V"),
        MUSIC("M"),
        ZIP("Z"),
        EXE("X"),
        DOC("D"),
        ETC("E");

        companion object {
            @JvmStatic
            fun isImageFile(extension: String?) = extension == IMAGE.value

            @JvmStatic
            fun isVideo(extension: String?) = extension == VIDEO.value
        }
    }

    enum class MediaType(val value: String) {
        JPEG("jpeg"),
        PNG("png"),
        GIF("gif"),
        /**
         * The value "gif:animated" is distinct from GIF's "gif", so fromString("gif") gives GIF
         * and never ANIMATED_GIF.
         */
        ANIMATED_GIF("gif:animated"),
        ANIMATED_WEBP("webp:animated"),
        MP4("mp4"),
        WEBP("webp"),
        LIVE_PHOTO("live-photo"),
        MOTION_PHOTO("motion-photo"),
        UNKNOWN("unknown");

        companion object {
            @JvmStatic
            fun fromString(value: String?) = when (value) {
                JPEG.value -> JPEG
                PNG.value -> PNG
                GIF.value -> GIF
                ANIMATED_GIF.value -> ANIMATED_GIF
                ANIMATED_WEBP.value -> ANIMATED_WEBP
                MP4.value -> MP4
                WEBP.value -> WEBP
                LIVE_PHOTO.value -> LIVE_PHOTO
                MOTION_PHOTO.value -> MOTION_PHOTO
                else -> UNKNOWN
            }

            @JvmStatic
            @androidx.annotation.Nullable
            fun getMediaTypeValueList(mediaType: ArrayList<MediaType>): List<String>? {
                // Returns null rather than an empty list. For example, [GIF, MP4] gives ["gif",
                // "mp4"] and an empty list gives null.
                return mediaType.takeIf { it.isNotEmpty() }?.map { it.value }
            }

            @JvmStatic
            fun hasAnimatedGifType(mediaTypes: ArrayList<MediaType>): Boolean {
                return mediaTypes.contains(ANIMATED_GIF)
            }

            fun isAnimated(type: String?) = isAnimatedGif(type) || isAnimatedWebp(type)

            @JvmStatic
            fun isAnimatedGif(type: String?): Boolean = ANIMATED_GIF.value.equals(type, ignoreCase = true)

            @JvmStatic
            fun isAnimatedWebp(type: String?): Boolean = ANIMATED_WEBP.value.equals(type, ignoreCase = true)

            @JvmStatic
            fun isLivePhoto(type: String?): Boolean = LIVE_PHOTO.value.equals(type, ignoreCase = true)

            @JvmStatic
            fun isMotionPhoto(type: String?): Boolean = MOTION_PHOTO.value.equals(type, ignoreCase = true)

            @JvmStatic
            fun hasLiveMotion(type: String?): Boolean = isLivePhoto(type) || isMotionPhoto(type)

            @JvmStatic
            fun hasLiveMotionType(mediaTypes: ArrayList<MediaType>): Boolean {
                return mediaTypes.contains(LIVE_PHOTO) || mediaTypes.contains(MOTION_PHOTO)
            }
        }

        /**
         * Compares the constant itself. The static hasLiveMotion(String?) above does the same
         * check on a raw string, ignoring case.
         */
        fun hasLiveMotion(): Boolean = this == LIVE_PHOTO || this == MOTION_PHOTO

        fun isAnimatedGif(): Boolean = this == ANIMATED_GIF

        fun isAnimatedWebp(): Boolean = this == ANIMATED_WEBP

        fun isLivePhoto(): Boolean = this == LIVE_PHOTO

        fun isAnimated() = isAnimatedGif() || isAnimatedWebp()
    }
}
