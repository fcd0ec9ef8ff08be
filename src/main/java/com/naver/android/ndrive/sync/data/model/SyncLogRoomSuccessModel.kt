/*
 * Records one successful sync log entry, with success defaulting to true and endDateText built
 * from endDate unless given.
 */
package com.naver.android.ndrive.sync.data.model

import com.rennedex.mybox.base.common.util.yyyymmddhhmmsssss_simple

/**
 * copy() with a new endDate keeps the old endDateText.
 */
data class SyncLogRoomSuccessModel(
    val id: Long,
    val success: Boolean? = true,
    val endDate: Long?,
    val endDateText: String? = yyyymmddhhmmsssss_simple(endDate),
    val gap: Long?,
    val nextCursor: String?,
    val diffToken: String?,
    val itemInfo: String?,
    val downloadedCount: Int?,
    val userId: String
)
