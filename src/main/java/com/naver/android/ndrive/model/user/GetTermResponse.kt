/*
 * Models a drive API reply carrying per-term consent flags.
 */
package com.naver.android.ndrive.model.user

import com.naver.android.ndrive.model.DriveApiResponse

data class GetTermResponse(
    override val code: String?,
    override val message: String?,
    val result: Result?,
) : DriveApiResponse {
    /**
     * The result and each of its flags may be null, so absence differs from false.
     */
    data class Result(
        val THIRD_PARTY: Boolean?,
        val SEND_GIFT: Boolean?,
        val PUSH_AD: Boolean?,
    )
}
