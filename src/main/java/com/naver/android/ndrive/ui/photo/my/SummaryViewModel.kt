/*
 * Exposes a paged summary list whose time position is kept in the saved state, so the screen can
 * move or reset it. showSummary first sends a clear signal and then writes the time key. Each key
 * value starts a repository query by month or by year, and each clear signal yields an empty page.
 * Both streams are merged into summaryList, which the UI collects.
 */
package com.naver.android.ndrive.ui.photo.my

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.naver.android.ndrive.constants.Timeline
import com.naver.android.ndrive.model.photo.SummaryItem
import com.naver.android.ndrive.repository.SummaryConstants
import com.naver.android.ndrive.repository.SummaryRepository
import java.util.Calendar
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flattenMerge
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

class SummaryViewModel(
    private val timeline: Timeline,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * Used as the time key when none is saved, and again by resetTimeKey.
     */
    private val farFutureMillis = Calendar.getInstance().apply {
        set(9997, 12, 31)
    }.timeInMillis
    private val summaryRepository = SummaryRepository()

    /**
     * CONFLATED keeps at most one pending clear signal, so trySend never suspends and repeated
     * calls collapse into one empty page.
     */
    private val clearListCh = Channel<Unit>(Channel.CONFLATED)

    // Each signal on clearListCh emits an empty page so the list is cleared before the next summary arrives.
    val summaryList: Flow<PagingData<SummaryItem>> = flowOf(
        clearListCh.receiveAsFlow().map { PagingData.empty<SummaryItem>() },
        savedStateHandle.getLiveData(TIME_KEY, farFutureMillis).asFlow().transformLatest {
            // Only SUMMARY_MONTH queries by month; every other timeline, including a null-free
            // default, falls back to YEAR.
            val timeUnit = when (timeline) {
                Timeline.SUMMARY_MONTH -> SummaryConstants.TimeUnit.MONTH
                else -> SummaryConstants.TimeUnit.YEAR
            }
            // transformLatest cancels the query for the previous key as soon as a new key arrives,
            // so pages from an old time never follow a newer one.
            emitAll(summaryRepository.getSummary(timeUnit, it))
        }.cachedIn(viewModelScope),
    ).flattenMerge(2)

    fun resetTimeKey() {
        showSummary(farFutureMillis)
    }

    /**
     * The clear signal is sent before the key is written, so the empty page is offered ahead of
     * the new query's pages.
     */
    fun showSummary(withOrder: Long) {
        clearListCh.trySend(Unit)
        savedStateHandle[TIME_KEY] = withOrder
    }

    companion object {
        /**
         * Key under which the time is stored in SavedStateHandle, so it is restored when the
         * ViewModel is recreated.
         */
        const val TIME_KEY = "timeKey"
    }
}
