/*
 * Gson model for a response whose JSON key resultvalue holds an object with one color string.
 */
package com.naver.android.ndrive.data.model.photo

import com.google.gson.annotations.SerializedName
import com.naver.android.ndrive.data.model.BaseNPhotoResult

data class FileColor (
    @SerializedName("resultvalue")
    val resultValue: ResultValue
): BaseNPhotoResult() {
    data class ResultValue(
        val color: String,
    )
}
