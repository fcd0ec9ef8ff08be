/*
 * Maps the response's resultvalue JSON key onto the package's ResultValue, which carries an image
 * count and files.
 */
package com.naver.android.ndrive.data.model.photo

import com.google.gson.annotations.SerializedName
import com.naver.android.ndrive.data.model.BaseNPhotoResult

data class RandomAlbumResponse(
    @SerializedName("resultvalue")
    val resultValue: ResultValue
) : BaseNPhotoResult()
