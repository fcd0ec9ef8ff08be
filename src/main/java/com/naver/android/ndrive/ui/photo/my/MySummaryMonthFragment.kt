/*
 * Supplies the month grid type, timeline and reported screen name that the base summary fragment
 * asks for.
 */
package com.naver.android.ndrive.ui.photo.my

import com.naver.android.ndrive.common.support.ui.recycler.ReactiveGridType
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.constants.Timeline

/**
 * Summary tab of the photo timeline that shows one cell per month.
 */
class MySummaryMonthFragment : MySummaryBaseFragment() {

    override fun getReactiveType(): ReactiveGridType = ReactiveGridType.SUMMARY_MONTH

    override fun getTimeline(): Timeline = Timeline.SUMMARY_MONTH

    override fun getNdsScreen(): String = "AllPhotoMonths"

    /**
     * Read at each call, so edit mode and normal mode report different categories.
     */
    override fun getNdsCategory(): String = if (getListMode() == ListMode.EDIT) "edit_sum" else "nor_sum"
}
