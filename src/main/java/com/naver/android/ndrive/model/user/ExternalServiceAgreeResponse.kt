/*
 * Models a drive API reply reporting agreement to an external service.
 */
package com.naver.android.ndrive.model.user

import com.naver.android.ndrive.model.DriveApiResponse

data class ExternalServiceAgreeResponse(
    override val code: String?,
    override val message: String?,
    val result: Result,
) : DriveApiResponse {
    /**
     * Agreement status is never null, while service id and uuid may be.
     */
    data class Result(
        val agreeStatus: Boolean,
        val serviceId: String?,
        val uuid: String?,
    )
}
