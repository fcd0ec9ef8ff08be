/*
 * A month-level paging source. requestServer asks PhotoCommonRepository.getSummaryMonth for all
 * file types, passing the sort order's tag. timeFormat and calendarField give the base class the
 * month pattern and Calendar.MONTH.
 */
package com.naver.android.ndrive.repository

import com.naver.android.ndrive.api.PhotoCommonRepository
import com.naver.android.ndrive.constants.PhotoConstants
import com.naver.android.ndrive.constants.SortOrderType
import com.naver.android.ndrive.model.photo.SummaryMonthResponse
import java.util.Calendar

class SummaryMonthDataSource(private val repository: PhotoCommonRepository) : BaseSummaryDataSource<SummaryMonthResponse>() {
    override suspend fun requestServer(
        baseUnixTime: String,
        count: Int,
        type: SortOrderType
    ) =
        repository.getSummaryMonth(PhotoConstants.FileFilter.FILTER_ALL.fileTypes, baseUnixTime, count, type.tag)

    /**
     * Taken from the MONTH time unit, so it stays in step with the unit that selects this source.
     */
    override val timeFormat: String
        get() = SummaryConstants.TimeUnit.MONTH.pattern
    override val calendarField: Int
        get() = Calendar.MONTH
}
