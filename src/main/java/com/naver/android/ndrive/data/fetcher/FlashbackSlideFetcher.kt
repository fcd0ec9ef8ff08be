/*
 * Loads flashback slideshow photos covering the seven days that end on a key date. It uses one
 * repository call with all file types, month 6, descending order and a limit of 10. The returned
 * day summaries are flattened into their non-null items, and the item count is set to that number.
 * Instances are shared through FetcherStore keyed by the date.
 */
package com.naver.android.ndrive.data.fetcher

import com.naver.android.ndrive.api.PhotoCommonRepository
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.constants.PhotoConstants
import com.naver.android.ndrive.constants.SortOrderType
import com.naver.android.ndrive.data.model.ViewerModel
import com.naver.android.ndrive.data.model.photo.MyPhoto
import com.naver.android.ndrive.model.photo.SummaryDayResponse
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class FlashbackSlideFetcher private constructor(
    private val keyDate: String,
) : BaseFetcher<MyPhoto>() {

    val repository = PhotoCommonRepository()

    override fun addPhotoItem(key: Int, item: MyPhoto) {
        photoItems[key] = ViewerModel.from(item)
    }

    override suspend fun fetchCount() {
        // no-op
    }

    /**
     * The key argument is not used, so every call sends the same query for the stored key date.
     */
    override suspend fun fetchItems(key: Int): List<MyPhoto>? {
        val fileTypes = PhotoConstants.FileFilter.FILTER_ALL.fileTypes
        return when (
            val wrapper = repository.getFlashbackDetail(
                fileType = fileTypes,
                takenDateRangeList = buildDateRange(keyDate),
                month = FLASHBACK_MONTH,
                sort = SortOrderType.DESC.tag,
                limit = FLASHBACK_SLIDE_BATCH_SIZE,
            )
        ) {
            is ResultWrapper.Success -> (wrapper.result as SummaryDayResponse).resultValue.summaryList.let { summaries ->
                val items = summaries.flatMap { summary ->
                    summary.toSummaryItems().mapNotNull { item -> item.item }
                }
                // The count is the size of this single batch, which is at most what the limit of
                // 10 allows per summary request.
                setItemCountAndNotify(items.size)
                items
            }
            else -> {
                handleFetchError(wrapper)
                null
            }
        }
    }

    /**
     * Builds the range in braces: the start date followed by 000000, a dash, then the key date
     * followed by 235959. The span therefore runs from the start of the sixth day before through
     * the end of the key date.
     */
    private fun buildDateRange(keyDate: String): String {
        val startDate = shiftDateBackSixDays(keyDate)
        return "{" + startDate + FLASHBACK_QUERY_START_TIME + "-" + keyDate + FLASHBACK_QUERY_END_TIME + "}"
    }

    private fun shiftDateBackSixDays(keyDate: String): String {
        val formatter = SimpleDateFormat(FLASHBACK_KEY_DATE_PATTERN, Locale.getDefault())
        val calendar = Calendar.getInstance()
        // The key date must match the yyyyMMdd pattern. If parse returns null, the current date is
        // used instead.
        val parsedDate = formatter.parse(keyDate) ?: Date()
        calendar.time = parsedDate
        // The calendar rolls across month and year boundaries. For example, six days before the
        // 3rd of a month falls near the end of the previous month.
        calendar.add(Calendar.DAY_OF_MONTH, -6)
        return formatter.format(calendar.time)
    }

    companion object {
        private const val FLASHBACK_SLIDE_BATCH_SIZE = 10
        private const val FLASHBACK_MONTH = 6
        private const val FLASHBACK_QUERY_START_TIME = "000000"
        private const val FLASHBACK_QUERY_END_TIME = "235959"
        private const val FLASHBACK_KEY_DATE_PATTERN = "yyyyMMdd"

        private fun create(keyDate: String): BaseFetcher<MyPhoto> {
            return FlashbackSlideFetcher(keyDate)
        }

        fun getInstance(keyDate: String): FlashbackSlideFetcher {
            // The store key uses only the key date, so every call for that date returns the same
            // fetcher and its cached items.
            val key = FetcherStore.Key(type = FetcherStore.Type.SLIDESHOW_FLASHBACK_DETAIL, resourceKey = keyDate)
            val fetcher = FetcherStore.getInstance(key) {
                create(keyDate)
            }
            return fetcher as FlashbackSlideFetcher
        }
    }
}
