/*
 * Holds one sync run's outcome; endDateText defaults to yyyymmddhhmmsssss_simple applied to
 * endDate at construction.
 */
package com.naver.android.ndrive.sync.data.model

import com.rennedex.mybox.base.common.util.yyyymmddhhmmsssss_simple

data class SyncLogRoomFailModel(
    val id: Long,
    val success: Boolean? = false,
    val endDate: Long?,
    val endDateText: String? = yyyymmddhhmmsssss_simple(endDate),
    val gap: Long?,
    val failMessage: String?,
    val userId: String
)
