/*
 * Response model implementing DriveApiResponse; its result nests the share push flags two levels
 * deep.
 */
package com.naver.android.ndrive.data.model.setting

import com.naver.android.ndrive.model.DriveApiResponse

data class SharePushFlagResponse(
    override val code: String?,
    override val message: String?,
    val result: PushFlag?
) : DriveApiResponse {
    data class PushFlag(
        val pushFlag: SharePushFlag?
    )

    /**
     * All four flags default to null, so any subset can be set.
     */
    data class SharePushFlag(
        val shareInvite: Boolean? = null,
        val shareUpload: Boolean? = null,
        val shareComment: Boolean? = null,
        val notice: Boolean? = null
    )
}
