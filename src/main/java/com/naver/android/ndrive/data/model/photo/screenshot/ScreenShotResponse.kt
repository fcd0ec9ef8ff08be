/*
 * Wraps the screenshot payload under the resultvalue key, plus fields inherited from
 * BaseNPhotoResult.
 */
package com.naver.android.ndrive.data.model.photo.screenshot

import com.google.gson.annotations.SerializedName
import com.naver.android.ndrive.data.model.BaseNPhotoResult

data class ScreenShotResponse(
    @SerializedName("resultvalue") val resultValue: ResultValue
) : BaseNPhotoResult() {

}
