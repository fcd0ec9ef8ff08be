/*
 * Gson request body pairing one resource key with the hidden flag to set.
 */
package com.naver.android.ndrive.ui.photo.album.auto.hidden.network.request

import com.google.gson.annotations.SerializedName

data class SetPhotoHiddenRequest(
        @SerializedName("resourceKey") val resourceKey: String,
        @SerializedName("hidden") val hidden: Boolean
)
