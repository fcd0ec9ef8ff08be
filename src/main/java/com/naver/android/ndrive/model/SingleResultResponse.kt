/*
 * Wraps one nullable payload that Gson reads from the resultvalue field.
 */
package com.naver.android.ndrive.model

import com.google.gson.annotations.SerializedName
import com.naver.android.ndrive.data.model.BaseNPhotoResult

data class SingleResultResponse<T>(
    @SerializedName("resultvalue")
    val resultValue: T?
) : BaseNPhotoResult()
