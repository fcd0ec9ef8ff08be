/*
 * Pairs a total image file count with a list of MyPhoto files read from JSON.
 */
package com.naver.android.ndrive.data.model.photo

import com.google.gson.annotations.SerializedName

data class ResultValue(
    @SerializedName("totalImageFileCount")
    val totalImageFileCount: Int,
    @SerializedName("files")
    val files: List<MyPhoto>
)
