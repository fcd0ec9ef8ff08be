package com.naver.android.ndrive.sync.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

import com.rennedex.mybox.base.common.util.yyyymmddhhmmsssss_simple

/**
 * sync 작업 실행 결과정보를 저장한다.
 */
@Entity
data class SyncLogRoomModel(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0L,
    val cursor: String?,
    val timestamp: String?,     // diffToken
    val success: Boolean? = null,
    val startDate: Long = System.currentTimeMillis(),
    val endDate: Long? = null,
    val startDateText: String = yyyymmddhhmmsssss_simple(startDate),
    val endDateText: String? = null,
    val gap: Long? = -1,
    val nextCursor: String? = null,
    val diffToken: String? = null,
    val itemInfo: String? = null,
    val downloadedCount: Int? = 0,
    val failMessage: String? = null,
    val userId: String
) {
    override fun toString(): String {
        // Shows itemInfo only when success is exactly true; a false or null success shows
        // failMessage instead.
        val iteminfo = if (success == true) itemInfo else failMessage
        // With id 3, downloadedCount 5 and gap 120, the text starts "3[5,120ms], ".
        return "$id[$downloadedCount,${gap}ms], $iteminfo, cursor : $cursor->$nextCursor "
    }
}
