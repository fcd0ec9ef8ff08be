/*
 * Response to registering a user, with the shared code and message plus the new user's ID.
 */
package com.naver.android.ndrive.model.user

import com.naver.android.ndrive.model.DriveApiResponse

data class RegisterUserResponse(
    override val code: String?,
    override val message: String?,
    val result: Result
) : DriveApiResponse {

    data class Result(
        val userId: String?
    )
}
