/*
 * Builds a paged Flow of SummaryItem for month or year summaries. The data source is chosen from
 * the time unit, and paging starts at the caller's initial key.
 */
package com.naver.android.ndrive.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource

import com.naver.android.ndrive.api.PhotoCommonRepository
import com.naver.android.ndrive.model.photo.SummaryItem

import kotlinx.coroutines.flow.Flow

class SummaryRepository {

    private val photoRepository = PhotoCommonRepository()

    /**
     * MONTH gets a month source, and every other unit falls back to the year source. Both use the
     * single PhotoCommonRepository held by this instance.
     */
    private fun createDataSource(unit: SummaryConstants.TimeUnit, repository: SummaryRepository): PagingSource<Long, SummaryItem> {
        return when (unit) {
            SummaryConstants.TimeUnit.MONTH -> SummaryMonthDataSource(repository.photoRepository)
            else -> SummaryYearDataSource(repository.photoRepository)
        }
    }

    /**
     * The factory lambda makes a new source each time paging is invalidated. Pages load 5 items at
     * a time, and the next load starts 10 items before the edge.
     */
    fun getSummary(timeUnit: SummaryConstants.TimeUnit, initialKey: Long): Flow<PagingData<SummaryItem>> = Pager(
        config = PagingConfig(
            pageSize = 5,
            initialLoadSize = 5,
            prefetchDistance = 10
        ),
        initialKey = initialKey,
    ) { createDataSource(timeUnit, this@SummaryRepository) }.flow
}
