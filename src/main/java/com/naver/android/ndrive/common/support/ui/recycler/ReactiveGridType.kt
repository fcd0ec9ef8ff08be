/*
 * Lists the grid layouts whose column count follows the available width; each entry names an item
 * width resource and the span limits that ReactiveLayoutUtils.getGridSpanCount applies.
 */
package com.naver.android.ndrive.common.support.ui.recycler

import com.naver.android.ndrive.NaverNDriveApplication
import com.nhn.android.ndrive.R

/**
 * layout grid 종류
 * dimenId: 아이템 너비 dimension
 * minCount: min span count
 * maxCount: max span count (0 이면 max 적용 안함)
 */
enum class ReactiveGridType(
    private val dimenId: Int,
    val minCount: Int = 2,
    val maxCount: Int = 0
) {
    MOMENT(R.dimen.reactive_moment_width, 1, 0),
    RECOMMEND_GIF(R.dimen.reactive_recommend_gif_width, 1, 0),
    PHOTO_ENLARGE(R.dimen.reactive_photo_enlarge_width),
    PHOTO_DEFAULT(R.dimen.reactive_photo_default_width, 2, 6),
    PHOTO_REDUCE_1(R.dimen.reactive_photo_reduce_1_width, 2, 9),
    PHOTO_REDUCE_2(R.dimen.reactive_photo_reduce_2_width, 2, 12),
    PERSON_DEFAULT(R.dimen.reactive_person_default),
    SUMMARY_YEAR(R.dimen.reactive_summary_year_width),
    SUMMARY_MONTH(R.dimen.reactive_summary_month_width),
    ALBUM(R.dimen.reactive_album_width),
    PHOTO_FILE(R.dimen.reactive_photo_file_width),
    FILE(R.dimen.reactive_file_width);

    /**
     * Looked up again from application resources on every access rather than stored in the entry.
     */
    val itemWidth get() = NaverNDriveApplication.getContext().resources.getDimensionPixelSize(dimenId)
}
