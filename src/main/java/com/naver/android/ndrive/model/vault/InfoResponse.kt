/*
 * Models a vault info reply: the shared code and message, plus a required result holding an
 * activation flag and two status strings.
 */
package com.naver.android.ndrive.model.vault

import com.naver.android.ndrive.model.DriveApiResponse

class InfoResponse(
    override val code: String?,
    override val message: String?,
    val result: Result
) : DriveApiResponse {

    data class Result(
        val activated: Boolean,
        val availableStatus: String,
        val restrictionStatus: String
    )
}
