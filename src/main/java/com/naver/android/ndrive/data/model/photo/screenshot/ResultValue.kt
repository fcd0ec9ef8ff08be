/*
 * Holds the screenshot list payload: a total count and the photos read from the JSON key files.
 */
package com.naver.android.ndrive.data.model.photo.screenshot

import com.google.gson.annotations.SerializedName
import com.naver.android.ndrive.data.model.photo.MyPhoto

data class ResultValue(
    @SerializedName("totalCount") val totalCount: Int,
    @SerializedName("files") val filters: List<MyPhoto>
)
