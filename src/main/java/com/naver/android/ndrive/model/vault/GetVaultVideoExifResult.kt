/*
 * Models a video's metadata response, pairing the DriveApiResponse code and message with a nested
 * Result of string fields.
 */
package com.naver.android.ndrive.model.vault

import com.naver.android.ndrive.model.DriveApiResponse

data class GetVaultVideoExifResult(
        override val code: String?,
        override val message: String?,
        val result:Result
): DriveApiResponse {
    /**
     * Only date may be null.
     */
    data class Result(
        val date: String?,
        val imgWidth: String,
        val imgHeight: String,
        val rotation: String,
        val playTime: String,
        val camModel: String
    )
}
