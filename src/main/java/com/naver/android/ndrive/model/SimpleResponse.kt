/*
 * Response carrying only the code and message required by DriveApiResponse.
 */
package com.naver.android.ndrive.model

data class SimpleResponse(
    override val code: String?,
    override val message: String?
) : DriveApiResponse
