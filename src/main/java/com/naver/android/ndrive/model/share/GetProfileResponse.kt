/*
 * Models a profile lookup reply: an API code and message plus profiles with id, name, ownership
 * and image.
 */
package com.naver.android.ndrive.model.share

import com.naver.android.ndrive.model.DriveApiResponse

data class GetProfileResponse(
    override val code: String?,
    override val message: String?,
    val result: List<Result>
) : DriveApiResponse {
    data class Result(
        val id: String?,
        val name: String?,
        val ownership: String?,
        val profileImage: String?
    )
}
