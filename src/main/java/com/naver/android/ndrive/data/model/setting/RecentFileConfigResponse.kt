/*
 * Response model implementing DriveApiResponse; its code and message come with an optional nested
 * result.
 */
package com.naver.android.ndrive.data.model.setting

import com.naver.android.ndrive.model.DriveApiResponse

data class RecentFileConfigResponse(
    override val code: String?,
    override val message: String?,
    val result: RecentFileConfig?
) : DriveApiResponse {
    /**
     * Both flags are nullable, so callers must handle a missing value.
     */
    data class RecentFileConfig(
        val useRecentUpload: Boolean?,
        val useRecentAccess: Boolean?
    )
}
