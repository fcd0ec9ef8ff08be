/*
 * Wraps a decoded response whose JSON key resultvalue fills resultValue, on top of whatever
 * BaseNPhotoResult holds.
 */
package com.naver.android.ndrive.data.model.photo.geo

import com.google.gson.annotations.SerializedName
import com.naver.android.ndrive.data.model.BaseNPhotoResult

data class GeoResponse(
    @SerializedName("resultvalue")
    val resultValue: ResultValue
) : BaseNPhotoResult()
