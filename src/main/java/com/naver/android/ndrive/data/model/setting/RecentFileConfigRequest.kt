/*
 * Request body with two nullable recent-file setting flags.
 */
package com.naver.android.ndrive.data.model.setting

data class RecentFileConfigRequest(
    val useRecentUpload: Boolean?,
    val useRecentAccess: Boolean?
)
