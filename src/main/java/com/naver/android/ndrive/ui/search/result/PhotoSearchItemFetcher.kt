/*
 * Loads photo search results in two phases. fetchExifDates first asks for per-day photo counts
 * under the current filters, builds one header per day and fills the list with placeholder items
 * tagged with that day's header id. fetchItemsAt then pages in the real results by offset, and the
 * placeholders at those positions are replaced. Both phases read the shared filters field and use
 * the same getHeaderId(Date), so placeholders and real items group under matching headers.
 * getOrCreateFetcher keeps one instance registered in ItemFetchManager under SEARCH_PHOTO, so
 * callers share its list and header state.
 */
package com.naver.android.ndrive.ui.search.result

import android.net.Uri
import com.naver.android.ndrive.api.PhotoCommonRepository
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.constants.FileSortType
import com.naver.android.ndrive.constants.SortOrderType
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.model.ModelConverter
import com.naver.android.ndrive.data.model.search.CloudPhotoSearch
import com.naver.android.ndrive.model.search.FilterItem
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.common.ThumbnailUrl
import com.naver.android.ndrive.utils.DateTimeUtils
import java.util.Calendar
import java.util.Calendar.HOUR_OF_DAY
import java.util.Calendar.MILLISECOND
import java.util.Calendar.MINUTE
import java.util.Calendar.SECOND
import java.util.Date
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PhotoSearchItemFetcher : PhotoSearchBaseItemFetcher() {

    companion object {

        @JvmStatic
        fun getOrCreateFetcher(): PhotoSearchItemFetcher {
            val fetcherManager = ItemFetchManager.getInstance()
            val type = ItemFetchManager.ItemType.SEARCH_PHOTO
            return if (fetcherManager.hasFetcher(type)) {
                fetcherManager.getFetcher(type) as PhotoSearchItemFetcher
            } else {
                PhotoSearchItemFetcher().apply {
                    fetcherManager.addFetcher(type, this)
                }
            }
        }
    }

    private val repository = PhotoCommonRepository()

    /**
     * Each coroutine reads this when it starts, so a change only affects requests launched
     * afterwards; the one-person helpers at the end also read it.
     */
    var filters: List<FilterItem>? = null

    override fun requestFetch(position: Int) {
        // Only the recorded history position is clamped to 0; the raw position is passed on and
        // later reaches fetch(position).
        addFetchHistory(max(position, 0))

        fetchExifDates(position)
    }

    private fun fetchExifDates(position: Int) {

        // Runs in a fresh scope on the main dispatcher, so the header, list and notify calls below
        // all happen on the main thread.
        CoroutineScope(Dispatchers.Main).launch {

            val filterParameterInfo = PhotoSearchFilterParameterInfo(filters)

            // Requests only the exifDate facet with per-value counts, formatted as yyyyMMdd so
            // each value is one day, using the same filter values that searchPhoto sends later.
            val result = repository.getFilters(
                types = arrayOf("exifDate"),
                fileType = filterParameterInfo.fileType,
                mediaType = filterParameterInfo.mediaType,
                exifDate = filterParameterInfo.exifDate,
                personAND = filterParameterInfo.personAND,
                faceCount = filterParameterInfo.faceCount,
                theme = filterParameterInfo.themeAND,
                visionTag = filterParameterInfo.visionTag,
                location = filterParameterInfo.location,
                screenshot = filterParameterInfo.screenshot,
                sortType = FileSortType.SHOOTING_DATE.tag,
                sortOrder = SortOrderType.DESC.tag,
                exifDateTimeFormat = "yyyyMMdd"
            )

            // Headers are cleared once a response arrives, before any branch runs, so a rerun does
            // not stack headers; on an error they stay cleared.
            clearHeaderData()

            return@launch when (result) {
                is ResultWrapper.Success -> {
                    val headerList = arrayListOf<CloudPhotoSearch.Info>()
                    result.result.resultValue.filters.find { it.type == "exifDate" }?.let { filter ->
                        filter.values?.forEach {

                            // A day value with count 3 yields one header whose id is that day's
                            // local midnight, registered with count 3, plus three placeholder
                            // items carrying that id.
                            val date = DateTimeUtils.parsePhotoString(it.value, false)
                            val headerId = getHeaderId(date)

                            addHeaderDataToList(headerId, it.count)

                            // one placeholder item per photo of that day, filled in later by fetch()
                            repeat(it.count) {
                                headerList.add(CloudPhotoSearch.Info().apply {
                                    dailyHeaderId = headerId
                                })
                            }
                        }
                    }

                    // With no day counts, the list is set to zero items and completes without
                    // calling the search API.
                    if (headerList.isEmpty()) {
                        setItemCount(0)
                        notifyFetchComplete()
                    } else {
                        // Placeholders are stored from index 0, which sets the list length and
                        // header layout. The history recorded in requestFetch is then cleared
                        // before fetch(position) loads the real page at that position.
                        addFetchedItems(0, headerList)

                        clearFetchHistory()
                        fetch(position)
                    }
                }
                is ResultWrapper.NetworkError -> {
                    // -100 is the code used here and in fetchItemsAt for a network failure, with
                    // no message.
                    notifyFetchError(-100, null)
                }
                is ResultWrapper.HttpError -> {
                    notifyFetchError(result.code, result.message)
                }
                is ResultWrapper.ApiError -> {
                    notifyFetchError(result.code, result.result.resultMessage)
                }
            }
        }
    }

    /**
     * Loads one page starting at offset position with size itemsPerRequest, asking the API for the
     * detail and resourceKey fields.
     */
    override fun fetchItemsAt(position: Int) {

        CoroutineScope(Dispatchers.Main).launch {

            val filterParameterInfo = PhotoSearchFilterParameterInfo(filters)

            val fields = arrayOf(
                "detail",
                "resourceKey"
            )
            val result = repository.searchPhoto(
                fileType = filterParameterInfo.fileType,
                mediaType = filterParameterInfo.mediaType,
                exifDate = filterParameterInfo.exifDate,
                personAND = filterParameterInfo.personAND,
                faceCount = filterParameterInfo.faceCount,
                theme = filterParameterInfo.themeAND,
                visionTag = filterParameterInfo.visionTag,
                location = filterParameterInfo.location,
                webPhotoSearchFilterScreenshot = filterParameterInfo.screenshot,
                requestFields = fields,
                offset = position,
                limit = itemsPerRequest
            )

            when (result) {
                is ResultWrapper.Success -> {
                    val data = result.result.fileList
                    // An empty page sets the item count to 0 and completes without adding items.
                    if (data.isEmpty()) {
                        setItemCount(0)
                        notifyFetchComplete()
                    } else {
                        // The count starts at the server's total and drops by one for each item
                        // whose placeholder sat under a different day. For example, a total of 50
                        // and a page where 2 items changed day gives 48, and each old header loses
                        // one from its total and select counts.
                        var itemCount = result.result.totalCount
                        data.forEachIndexed { idx, item ->

                            val headerId = getHeaderId(DateTimeUtils.parsePhotoString(item.exifDate, false))
                            // This still reads the placeholder at that slot, because
                            // addFetchedItems only overwrites it after the loop.
                            val currentItem = getItem(idx + position)

                            // the placeholder sat under another day: take it out of that header's counts
                            if (currentItem != null && currentItem.dailyHeaderId != headerId) {
                                getHeaderData(currentItem.dailyHeaderId)?.let {
                                    it.decrementTotalCount()
                                    it.decrementSelectCount()
                                }
                                itemCount--
                            }
                        }
                        setItemCount(itemCount)
                        addFetchedItems(position, data)
                        notifyFetchComplete()
                    }
                }
                is ResultWrapper.NetworkError -> {
                    notifyFetchError(-100, null)
                }
                is ResultWrapper.HttpError -> {
                    notifyFetchError(result.code, result.message)
                }
                is ResultWrapper.ApiError -> {
                    notifyFetchError(result.code, result.result.resultMessage)
                }
            }
        }
    }

    /**
     * Truncates to midnight in the device's default time zone, so any two times on the same local
     * day map to the same id.
     */
    override fun getHeaderId(date: Date): Long {
        val headerCal = Calendar.getInstance()
        headerCal.timeInMillis = date.time
        headerCal.set(MILLISECOND, 0)
        headerCal.set(SECOND, 0)
        headerCal.set(MINUTE, 0)
        headerCal.set(HOUR_OF_DAY, 0)
        return headerCal.timeInMillis
    }

    /**
     * Returns 0 when no item is loaded at that position.
     */
    override fun getHeaderId(position: Int): Long {
        return getItem(position)?.dailyHeaderId ?: 0
    }

    override fun getFileType(position: Int): String? {
        return getItem(position)?.fileType
    }

    override fun isProtected(position: Int): Boolean {
        val item = getItem(position)
        return item != null && item.isProtect
    }

    override fun getResourceKey(position: Int): String {
        return getItem(position)?.resourceKey ?: ""
    }

    override fun getDuration(position: Int): Int {
        return getItem(position)?.duration ?: 0
    }

    override fun getResourceNo(position: Int): Long {
        return getItem(position)?.resourceNo ?: 0
    }

    override fun getHref(position: Int): String {
        return getItem(position)?.href ?: ""
    }

    override fun getFileSize(position: Int): Long {
        return getItem(position)?.fileSize ?: 0
    }

    /**
     * Items without a fileId get no thumbnail; otherwise the item is converted to a PropStat so
     * ThumbnailUrl can build the photo URL.
     */
    override fun getThumbnailUri(position: Int, type: ThumbnailType): Uri? {
        val item = getItem(position)
        return if (item != null && item.fileId != null) {
            val stat = ModelConverter.toPropStat(item)
            ThumbnailUrl.buildPhotoUrl(stat, type)
        } else null
    }

    /**
     * True only when there is exactly one filter and it is a person filter; zero filters, two or
     * more filters, or null filters all give false.
     */
    fun isSearchOnePerson(): Boolean {
        return filters?.singleOrNull()?.isTypePerson() ?: false
    }

    fun getPersonId(): Long? {
        return if (isSearchOnePerson()) {
            // A null value gives null; a non-numeric value makes toLong throw a
            // NumberFormatException.
            filters?.singleOrNull()?.value?.toLong()
        } else null
    }
}
