/*
 * Wraps an optional ImageExif that Gson reads from the JSON key "EXIF".
 */
package com.naver.android.ndrive.model.exif

import com.google.gson.annotations.SerializedName

data class Includes(
    @SerializedName("EXIF")
    val exif: ImageExif?
)
