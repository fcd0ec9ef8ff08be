/*
 * Requires an EXIF date-time string, while the reset flag is optional and defaults to null.
 */
package com.naver.android.ndrive.model.exif

data class UpdatePropertyRequest(
    val exifDateTime: String,
    val resetExifDateTime: Boolean? = null
)
