/*
 * Carries image metadata as immutable values, and every field is nullable, so any one may be
 * missing.
 */
package com.naver.android.ndrive.model.exif

/**
 * Keeps most values as text, while size, duration, orientation and coordinates use numeric types.
 */
data class ImageExif(
    val model: String?,
    val expTime: String?,
    val expMode: String?,
    val expProg: String?,
    val iso: String?,
    val lense: String?,
    val fNum: String?,
    val focLen: String?,
    val meterMode: String?,
    val artist: String?,
    val copyright: String?,
    val dateTimeOrg: String?,
    val width: Int?,
    val height: Int?,
    val dateTime: String?,
    val duration: Long?,
    val orientation: Int?,
    val latitude: Double?,
    val longitude: Double?,
    val exifDateTimeOrigin: String?
)
