/*
 * Holds the screen state for photo search results and drives the requests behind it. A lazily
 * built PhotoSearchItemFetcher loads the result items and reports back through a callback that
 * posts loading, completion, count and error values to LiveData. Related-keyword requests first
 * fetch filters for the current selection. When a location is selected, they swap it for its next
 * locations, then emit the list through a SharedFlow. The summary path also merges returned data
 * into searchFilters and drops already-selected entries. Delete and exclude-from-person run action
 * helpers over the fetcher's checked items, and failed filter requests become ErrorDialogMessage
 * values in requestError.
 */
package com.naver.android.ndrive.ui.search.result

import android.util.SparseArray
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.naver.android.ndrive.api.PhotoCommonRepository
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.constants.FileSortType
import com.naver.android.ndrive.constants.SortOrderType
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher
import com.naver.android.ndrive.data.model.BaseNPhotoResult
import com.naver.android.ndrive.data.model.search.CloudPhotoSearch
import com.naver.android.ndrive.helper.BaseFileActionHelper
import com.naver.android.ndrive.helper.DeleteCloudPhotoSearchInfoActionHelper
import com.naver.android.ndrive.helper.ExcludeFromPersonActionHelper
import com.naver.android.ndrive.model.search.FilterItem
import com.naver.android.ndrive.model.search.FiltersResponse
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.folder.frags.model.ErrorDialogMessage
import com.naver.android.ndrive.ui.search.result.related.RelateFilterType
import com.naver.android.ndrive.utils.toDate
import com.naver.android.ndrive.utils.toYearMonthString
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import java.util.LinkedList

/**
 * The LiveData fields keep their last value for new observers. The MutableSharedFlow fields are
 * created with no replay, so an emit is not delivered to a collector that subscribes after it.
 */
class PhotoSearchResultViewModel : ViewModel() {

    val repository = PhotoCommonRepository()

    val isLoading = MutableLiveData<Boolean>()
    val requestError = MutableLiveData<ErrorDialogMessage>()

    val searchFilters = MutableLiveData<List<FilterItem>?>()
    val relatedSummaryFilters = MutableSharedFlow<List<FilterItem>?>()
    val relatedDetailFilters = MutableSharedFlow<List<FilterItem>?>()
    val updateFilterInfo = MutableSharedFlow<Unit>()

    /**
     * @see BaseItemFetcher.OnFetchCallback.onFetchComplete
     */
    val onFetchComplete = MutableLiveData<Unit>()
    val onFetchCountChange = MutableLiveData<Int>()
    /**
     * @see BaseItemFetcher.OnFetchCallback.onFetchError
     */
    val onFetchError = MutableLiveData<Pair<Int, String?>>()

    /**
     * @see BaseFileActionHelper.OnActionCallback.onComplete
     */
    val onDeleteComplete = MutableLiveData<Pair<Int, Int>>()
    /**
     * @see BaseFileActionHelper.OnActionCallback.onError
     */
    val onDeleteError = MutableLiveData<Pair<Int, String?>>()

    /**
     * @see BaseFileActionHelper.OnActionCallback.onComplete
     */
    val onExcludeComplete = MutableLiveData<Pair<Int, Int>>()
    /**
     * @see BaseFileActionHelper.OnActionCallback.onError
     */
    val onExcludeError = MutableLiveData<Pair<Int, String?>>()

    val refresh = MutableLiveData<Unit>()
    val editMode = MutableLiveData<Boolean>(false)
    val showPhotoView = MutableLiveData<Int>()
    val showEmptyView = MutableLiveData<Boolean>()
    val updateUiByCheckedItemCount = MutableLiveData<Unit>()
    val checkAll = MutableLiveData<Unit>()
    val unCheckAll = MutableLiveData<Unit>()
    val showRelatedRecyclerView = MutableLiveData<Int>()

    var category: Pair<String, String> = "nor" to "nor"

    /**
     * Built on first access, which also attaches the callback below. clearCheckedItem, delete and
     * excludeFromPerson all work on this same instance.
     */
    val fetcher: PhotoSearchItemFetcher by lazy { createFetcher() }
    /**
     * Only its length, 6, is used for truncation, so an exifDate value of "20230115" is cut to
     * "202301". It is also the pattern passed to toDate.
     */
    private val dateFormat = "yyyyMM"
    /**
     * Sent as sortType and sortOrder with every getFilters call made through fetchFilters and with
     * each next-location request.
     */
    private val sortTypeTag = FileSortType.COUNT.tag
    private val sortOrderTag = SortOrderType.DESC.tag

    /**
     * The callbacks use postValue, so they can be delivered from a thread other than the main one.
     * isLoading is cleared on completion, on error and on a zero count, but it is never set to
     * true here.
     */
    private fun createFetcher(): PhotoSearchItemFetcher {
        val fetcher = PhotoSearchItemFetcher.getOrCreateFetcher()
        fetcher.callback = object : BaseItemFetcher.OnFetchCallback {
            override fun onFetchComplete() {
                isLoading.postValue(false)
                onFetchComplete.postValue(Unit)
            }

            override fun onFetchError(statusCode: Int, resultMessage: String?) {
                isLoading.postValue(false)
                // A null message is replaced by an empty string before it is posted.
                onFetchError.postValue(Pair(statusCode, resultMessage ?: ""))
            }

            override fun onFetchAllComplete() {}

            override fun onCountChange(count: Int) {
                // A zero count also ends loading, so an empty result clears isLoading here as well
                // as on completion.
                if (count == 0) {
                    isLoading.postValue(false)
                }

                onFetchCountChange.postValue(count)
            }
        }
        return fetcher
    }

    fun clearCheckedItem() {
        fetcher.clearCheckedItems()
        // Setting value directly requires the main thread. Observers re-read the checked count
        // after the checked items are cleared.
        updateUiByCheckedItemCount.value = Unit
    }

    /**
     * Groups the related filters by type and walks RelateFilterType in its declared order, taking
     * at most summaryMaxCount items per type, so the output is ordered by type first. With a cap
     * of 3 and 5 items of one type, only the first 3 are kept. Types missing from the map add
     * nothing.
     */
    fun getRelatedSummaryFilterItems(resultRelatedFilters: List<FilterItem>): ArrayList<FilterItem> {
        val relatedFiltersMap = RelateFilterType.convertRelatedFilterItemMap(resultRelatedFilters)

        val summaryItems: ArrayList<FilterItem> = ArrayList()
        RelateFilterType.values().forEach { relateFilterType ->
            relatedFiltersMap[relateFilterType.type]?.let { items ->
                val subItems = items.subList(0, items.size.coerceAtMost(relateFilterType.summaryMaxCount))
                summaryItems.addAll(subItems)
            }
        }

        return summaryItems
    }

    /**
     * Sums exifDate counts per month and returns the busiest months first. Values are cut to
     * yyyyMM, so "20230105" with count 2 and "20230120" with count 3 become one "202301" entry
     * with count 5.
     */
    fun getRelatedDetailDateFilterItems(filters: List<FilterItem>?): ArrayList<FilterItem> {
        val map: MutableMap<String, Int> = mutableMapOf<String, Int>()
        filters
            ?.filter { it.type == "exifDate" }
            ?.forEach {
                val dateString = it.value.substring(0, it.value.length.coerceAtMost(dateFormat.length))
                if (!map.containsKey(dateString)) {
                    map[dateString] = it.count
                } else {
                    map[dateString]?.run {
                        map[dateString] = plus(it.count)
                    }
                }
            }

        // A key sort, then a stable value sort, then reverse orders the months by count
        // descending, with ties broken by the later month. For example, "202212"=5 and "202301"=5
        // end up as 202301, then 202212.
        val list = LinkedList(map.entries)

        list.run {
            if (size > 1) {
                sortWith(compareBy({ it.key }))
            }

            if (size > 1) {
                sortWith(compareBy({ it.value }))
            }

            reverse()
        }

        return ArrayList<FilterItem>().apply {
            // At most DATE.detailMaxCount months are kept. Each one spans day 01 through day 31 of
            // its month as plain strings, whatever the month's real length.
            for (index in 0 until list.size.coerceAtMost(RelateFilterType.DATE.detailMaxCount)) {
                val value = list[index].key
                val count = list[index].value

                add(
                    FilterItem(
                        type = "exifDate",
                        value = value,
                        startDate = value + "01",
                        endDate = value + "31",
                        count = count,
                        description = list[index].key.toDate(dateFormat).toYearMonthString()
                    )
                )
            }
        }
    }

    // 검색필터
    fun requestSummaryRelatedSearchKeyword(searchFilterItems: List<FilterItem>) {
        // The selected filter types decide whether locationAll is requested. Returned filters that
        // are already in the selection are dropped after merging, so the summary shows only new
        // keywords.
        viewModelScope.launch {
            val types = getFilterTypes(searchFilterItems)
            val step1Result = fetchFilters(searchFilterItems, types)
            if (step1Result is ResultWrapper.Success) {
                val step1Filters = step1Result.result.filterItems
                mergeSearchFilters(step1Filters)

                val notExistsFilters = arrayListOf<FilterItem>()
                step1Filters.forEach { filter ->
                    if (isFilterNotInSearchFilter(searchFilterItems, filter)) {
                        notExistsFilters.add(filter)
                    }
                }

                // notExistsFilters is a fresh ArrayList, which requestRelatedNextLocation edits in
                // place when a location is selected.
                requestRelatedNextLocation(searchFilterItems, notExistsFilters) { nextLocationResultList ->
                    relatedSummaryFilters.emit(nextLocationResultList)
                }
            } else {
                showRequestError(step1Result)
            }
        }
    }

    // 상세 연관검색어
    fun requestDetailRelatedSearchKeyword(searchFilterItems: List<FilterItem>) {
        viewModelScope.launch {
            // Unlike the summary path, the result is neither merged into searchFilters nor
            // filtered against the selection, so already-selected items can appear in
            // relatedDetailFilters.
            val types = getFilterTypes(searchFilterItems) + "exifDate" // 날짜 항목 조회 추가

            val step1Result = fetchFilters(searchFilterItems, types)
            if (step1Result is ResultWrapper.Success) {
                val step1Filters = step1Result.result.filterItems

                // step1Filters is passed on as returned. When a location is selected, it is cast
                // to ArrayList and changed in place.
                requestRelatedNextLocation(searchFilterItems, step1Filters) { nextLocationResultList ->
                    relatedDetailFilters.emit(nextLocationResultList)
                }
            } else {
                showRequestError(step1Result)
            }
        }
    }

    /**
     * ApiError carries the server's resultMessage and HttpError its own message. Any other
     * non-success result becomes code -1 with no message. The value is set directly, which works
     * because the callers run in viewModelScope on the main thread.
     */
    private fun showRequestError(error: ResultWrapper<out BaseNPhotoResult>) {
        when (error) {
            is ResultWrapper.ApiError -> {
                requestError.value = ErrorDialogMessage(
                    ErrorDialogHelper.ServerType.NPHOTO,
                    error.code,
                    error.result.resultMessage
                )
            }
            is ResultWrapper.HttpError -> {
                requestError.value = ErrorDialogMessage(
                    ErrorDialogHelper.ServerType.NPHOTO,
                    error.code,
                    error.message
                )
            }
            else -> {
                requestError.value = ErrorDialogMessage(
                    ErrorDialogHelper.ServerType.NPHOTO,
                    -1,
                    null
                )
            }
        }
    }

    /**
     * Only the first selected location item is considered, and its value is used only when the
     * parameter info yields no location. On success, that item is removed from step1Filters and
     * the next locations are appended. On failure, or with no location selected, the callback
     * receives step1Filters unchanged, so the callback runs in every branch.
     */
    private suspend fun requestRelatedNextLocation(searchFilterItems: List<FilterItem>, step1Filters: List<FilterItem>, nextLocationResultCallback: suspend (List<FilterItem>) -> Unit) {
        val locationItem = searchFilterItems.firstOrNull { it.isTypeLocation() }
        if (locationItem != null) {
            val info = PhotoSearchFilterParameterInfo(searchFilterItems)
            val location = info.location ?: locationItem.value

            // 위치 항목이 있으면 다음 위치를 조회하여 step1 결과의 위치 항목을 교체
            val result = repository.getFilterNextLocations(
                location,
                exifDate = info.exifDate,
                themeAND = info.themeAND,
                visionTag = info.visionTag,
                personAND = info.personAND,
                faceCount = info.faceCount,
                sortType = sortTypeTag,
                sortOrder = sortOrderTag
            )
            if (result is ResultWrapper.Success) {
                val sub = result.result
                (step1Filters as ArrayList).run {
                    // remove matches by equality, so nothing is removed when the list holds no
                    // entry equal to the selected location item.
                    remove(locationItem)
                    addAll(sub.filterItems)
                }

                nextLocationResultCallback(step1Filters)
            } else {
                nextLocationResultCallback(step1Filters)
            }
        } else {
            nextLocationResultCallback(step1Filters)
        }
    }

    fun isEditMode(): Boolean {
        // Both checks return false while editMode holds null; it starts as false.
        return editMode.value == true
    }

    fun isNormalMode(): Boolean {
        return editMode.value == false
    }

    /**
     * Requests only the clicked item's own filter type. For a vision tag, its description is also
     * sent as searchText.
     */
    fun requestFilterItem(filterItem: FilterItem) {
        viewModelScope.launch {
            val info = PhotoSearchFilterParameterInfo(arrayListOf(filterItem))
            val result = repository.getFilters(
                types = arrayOf(filterItem.filter),
                theme = info.themeAND,
                visionTag = info.visionTag,
                searchText = if (filterItem.isTypeVisionTag()) {
                    filterItem.description
                } else {
                    null
                }
            )
            if (result is ResultWrapper.Success) {
                val filter = result.result.filterItems.firstOrNull()
                if (filter != null) {
                    // The first returned thumbnail is written into the entry at index 0 of
                    // searchFilters, whichever item was requested. updateFilterInfo then signals
                    // observers, because searchFilters itself is not re-posted.
                    searchFilters.value?.let { list ->
                        list[0].thumbnailUrl = filter.thumbnailUrl
                        updateFilterInfo.emit(Unit)
                    }
                }
            } else {
                showRequestError(result)
            }
        }
    }

    /**
     * Returns theme and person, plus locationAll only when no location filter is selected. A
     * selection of one person gives [theme, person, locationAll], while adding a location gives
     * [theme, person].
     */
    private fun getFilterTypes(filterItems: List<FilterItem>): Array<String> {
        val defaultArray = arrayOf("theme", "person")

        filterItems.forEach {
            if (it.isTypeLocation()) {
                return defaultArray
            }
        }

        return defaultArray + "locationAll"
    }

    /**
     * - 현재 선택 되어 있는 필터(searchFilters)와 request 에서 전달 된 필터(newSearchFilters)의 값이 일치 되는 경우에만 교체 처리.
     * - person : newSearchFilters 에 thumbnail 이 없으면 기존 searchFilters 에서 fileIdx, thumbnail 을 copy.
     * - theme : 기존 searchFilters 에서 description 을 copy.
     */
    private suspend fun mergeSearchFilters(newSearchFilters: List<FilterItem>) {
        // associateBy keeps the last item for a repeated value, so duplicate values in the
        // response collapse to one entry.
        val searchFiltersMap = newSearchFilters.associateBy { it.value }

        // Entries are replaced in the list that searchFilters already holds, which does not notify
        // its observers. updateFilterInfo is emitted afterwards, even when nothing matched.
        searchFilters.value?.forEachIndexed { index, filterItem ->

            searchFiltersMap[filterItem.value]?.let { sub ->
                // person : thumbnail 이 없으면 기존 searchFilters 에서 copy.
                if (filterItem.isTypePerson() && sub.thumbnailUrl == null) {
                    sub.fileIdx = filterItem.fileIdx
                    sub.thumbnailUrl = filterItem.thumbnailUrl
                }

                // theme : 기존 searchFilters 에서 description 을 copy.
                if (filterItem.isTypeTheme()) {
                    sub.description = filterItem.description
                }

                // 같은 위치의 data 교체 처리.
                (searchFilters.value as? ArrayList<FilterItem>)?.set(index, sub)
            }
        }

        updateFilterInfo.emit(Unit)
    }

    /**
     * A null selection counts as containing everything and an empty one as containing nothing.
     * exifDate filters are compared by their yyyyMM prefix, so "20230115" matches a selected
     * "202301".
     */
    fun isFilterNotInSearchFilter(searchFilters: List<FilterItem>?, filter: FilterItem): Boolean {
        if (searchFilters == null) {
            return false
        }

        if (searchFilters.isEmpty()) {
            return true
        }

        searchFilters.forEach {
            val filterValue = if (filter.isTypeExifDate()) {
                filter.value.substring(0, filter.value.length.coerceAtMost(dateFormat.length))
            } else {
                filter.value
            }

            if (it.value == filterValue) {
                return false
            }
        }

        return true
    }

    /**
     * Each item that succeeds is removed from the fetcher. Errors post the status code paired with
     * the item's href rather than the server message. The checked items are cast to a SparseArray
     * of CloudPhotoSearch.Info before the actions run.
     */
    fun delete(activity: BaseActivity) {
        val helper = DeleteCloudPhotoSearchInfoActionHelper(activity)
        helper.setOnActionCallback(object : BaseFileActionHelper.OnActionCallback<CloudPhotoSearch.Info> {
            override fun onSuccess(item: CloudPhotoSearch.Info) {
                fetcher.removeItem(item)
            }

            override fun onError(item: CloudPhotoSearch.Info, statusCode: Int, resultMessage: String?) {
                onDeleteError.postValue(Pair(statusCode, item.href))
            }

            override fun onComplete(totalCount: Int, successCount: Int) {
                onDeleteComplete.postValue(Pair(totalCount, successCount))
            }
        })
        helper.performActions(fetcher.checkedItems as SparseArray<CloudPhotoSearch.Info>)
    }

    fun excludeFromPerson(activity: BaseActivity) {
        // Falls back to person id 0 when the fetcher has none, and the helper also receives
        // viewModelScope. Results are reported as in delete, but through the exclude-specific
        // LiveData.
        val helper = ExcludeFromPersonActionHelper(activity, viewModelScope, fetcher.getPersonId() ?: 0L)
        helper.setOnActionCallback(object : BaseFileActionHelper.DefaultOnActionCallback<CloudPhotoSearch.Info>() {
            override fun onSuccess(item: CloudPhotoSearch.Info) {
                fetcher.removeItem(item)
            }

            override fun onError(item: CloudPhotoSearch.Info, statusCode: Int, resultMessage: String?) {
                onExcludeError.postValue(Pair(statusCode, item.href))
            }

            override fun onComplete(totalCount: Int, successCount: Int) {
                onExcludeComplete.postValue(Pair(totalCount, successCount))
            }
        })
        helper.performActions(fetcher.checkedItems)
    }

    /**
     * Forwards every selection-derived parameter from PhotoSearchFilterParameterInfo together with
     * the fixed sort tags. The caller decides which filter types to request.
     */
    private suspend fun fetchFilters(searchFilterItems: List<FilterItem>, filterTypes: Array<String>): ResultWrapper<FiltersResponse> {
        val info = PhotoSearchFilterParameterInfo(searchFilterItems)

        return repository.getFilters(
            types = filterTypes,
            fileType = info.fileType,
            mediaType = info.mediaType,
            exifDate = info.exifDate,
            themeAND = info.themeAND,
            visionTag = info.visionTag,
            personAND = info.personAND,
            faceCount = info.faceCount,
            location = info.location,
            screenshot = info.screenshot,
            sortType = sortTypeTag,
            sortOrder = sortOrderTag
        )
    }

}
