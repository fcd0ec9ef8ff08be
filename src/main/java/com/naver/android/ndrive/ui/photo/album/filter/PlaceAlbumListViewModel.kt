/*
 * Loads the place-album filter list for a photo view, sorts it by the saved sort preference,
 * optionally puts a map entry first, and publishes the result through LiveData. refresh sets the
 * loading flag and starts a coroutine fetch, and the fetch writes albumList and then clears
 * isLoading. On an error result the list becomes empty and a code is emitted on errorCode.
 */
package com.naver.android.ndrive.ui.photo.album.filter

import android.app.Application
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.model.search.FilterItem
import com.naver.android.ndrive.prefs.SortPreferences
import com.naver.android.ndrive.ui.photo.album.BaseAlbumViewModel
import com.nhn.android.ndrive.R
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
class PlaceAlbumListViewModel(application: Application) : BaseAlbumViewModel(application) {

    val sortPreferences: SortPreferences = SortPreferences.getInstance(NaverNDriveApplication.context)
    val albumList = MutableLiveData<List<FilterItem>>()

    /**
     * The single filter key sent to getFilterList; a change takes effect only on the next refresh.
     */
    var filterType = "locationAll"
    var showMap = true

    private fun fetchAlbumList() {
        viewModelScope.launch {
            val sortSetting = sortPreferences.load("PLACE_ALBUM_SORT_KEY")
            when (val result = repository.getFilterList(arrayOf(filterType), sort = sortSetting.sortType.tag)) {
                is ResultWrapper.Success -> {
                    val filterItems = result.result.filterItems
                    // Sorting is done here on the returned list, in place. Count order puts higher
                    // counts first and breaks ties by description ascending.
                    if (sortSetting.isByName && sortSetting.isAscending) {
                        filterItems.sortBy(FilterItem::description)
                    } else if (sortSetting.isByName && sortSetting.isDescending) {
                        filterItems.sortByDescending(FilterItem::description)
                    } else if (sortSetting.isByCount) {
                        filterItems.sortWith(compareByDescending<FilterItem> { it.count }.thenBy { it.description })
                    } else {
                        // Default order puts items with a non-empty description before empty ones,
                        // with each group sorted by description ascending.
                        filterItems.sortWith(compareByDescending<FilterItem> { it.isDescriptionNotEmpty() }.thenBy { it.description })
                    }

                    // The map entry copies count and coordinates from whichever item is first
                    // after sorting. The emptiness check keeps filterItems[0] from being read on
                    // an empty list.
                    if (showMap && filterItems.isNotEmpty()) {
                        FilterItem(type = "geoBox").apply {
                            description = NaverNDriveApplication.context.getString(R.string.photomap)
                            count = filterItems[0].count
                            latitude = filterItems[0].latitude
                            longitude = filterItems[0].longitude
                            filterItems.add(0, this)
                        }
                    }
                    albumList.value = filterItems
                }
                is ResultWrapper.HttpError -> {
                    albumList.value = listOf()
                    errorCode.emit(result.code)
                }
                is ResultWrapper.ApiError -> {
                    albumList.value = listOf()
                    errorCode.emit(result.code)
                }
                is ResultWrapper.NetworkError -> {
                    albumList.value = listOf()
                    // NetworkError carries no code here, so -100 is emitted instead.
                    errorCode.emit(-100)
                }
            }

            // Reached after every result branch, so the flag set in refresh is cleared on success
            // and on each error type.
            isLoading.value = false
        }
    }

    fun refresh() {
        isLoading.value = true
        fetchAlbumList()
    }
}
