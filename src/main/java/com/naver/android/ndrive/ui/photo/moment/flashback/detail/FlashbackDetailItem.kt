/*
 * Holds one day's flashback previews: its yyyyMMdd key, its total image count and its preview
 * summary items.
 */
package com.naver.android.ndrive.ui.photo.moment.flashback.detail

import com.naver.android.ndrive.model.photo.SummaryItem
import com.naver.android.ndrive.utils.toDate

data class FlashbackDetailItem(
    val dateKey: String,
    val imageCount: Int,
    val summaryItem: List<SummaryItem>,
) {
    val dailyHeaderId: Long
        get() = dateKey.toDate("yyyyMMdd").time
}
