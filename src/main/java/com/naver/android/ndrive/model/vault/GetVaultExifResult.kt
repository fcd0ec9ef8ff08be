/*
 * Models the EXIF response for a vault photo: code and message satisfy DriveApiResponse, and the
 * nested Result holds the camera details as strings.
 */
package com.naver.android.ndrive.model.vault

import com.naver.android.ndrive.model.DriveApiResponse

data class GetVaultExifResult(
        override val code: String?,
        override val message: String?,
        val result:Result
): DriveApiResponse {
    /**
     * Only date is nullable here; all other fields, including the pixel dimensions, are declared
     * non-null text.
     */
    data class Result(
            val date: String?,
            val maker: String,
            val model: String,
            val exposureTime: String,
            val exposureMode: String,
            val programMode: String,
            val iso: String,
            val lens: String,
            val fNumber: String,
            val focusLength: String,
            val meteringMode: String,
            val imgWidth: String,
            val imgHeight: String,
    )
}
