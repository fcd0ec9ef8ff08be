/*
 * Gson model carrying an album name, left null when the JSON omits it.
 */
package com.naver.android.ndrive.model.share

import com.google.gson.annotations.SerializedName

data class Album (
    @SerializedName("albumName") val albumName: String? = null
)
