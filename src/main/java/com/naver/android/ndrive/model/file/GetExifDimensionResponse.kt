/*
 * Carries an API reply's code and message, plus a list of image width, height and orientation
 * entries keyed by resource.
 */
package com.naver.android.ndrive.model.file

import com.naver.android.ndrive.model.DriveApiResponse

data class GetExifDimensionResponse(
        override val code: String?,
        override val message: String?,
        val result: List<Result>
) : DriveApiResponse {

    /**
     * Width and height are always present, while resourceKey and orientation may be null.
     */
    data class Result(
            val resourceKey: String?,
            val width: Int,
            val height: Int,
            val orientation: String?
    )

}
