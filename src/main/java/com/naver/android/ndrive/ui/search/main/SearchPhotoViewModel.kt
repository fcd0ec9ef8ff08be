/*
 * Loads four photo-search album lists (recommended, person, place and theme) from the repository
 * and publishes each one through its own LiveData for the UI. refreshList launches all four
 * fetches as sibling coroutines in viewModelScope, so they run concurrently and can finish in any
 * order. refreshRecommendAlbumList reloads only the recommended list. Failures are reported as
 * codes on the inherited errorCode flow, with -100 standing for a network failure.
 */
package com.naver.android.ndrive.ui.search.main

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.constants.FileSortType
import com.naver.android.ndrive.constants.SortOrderType
import com.naver.android.ndrive.model.search.FilterItem
import com.naver.android.ndrive.model.search.FiltersResponse
import com.naver.android.ndrive.ui.photo.album.BaseAlbumViewModel
import com.nhn.android.ndrive.R
import kotlinx.coroutines.launch

class SearchPhotoViewModel(application: Application) : BaseAlbumViewModel(application) {
    val recommendAlbumList = MutableLiveData<List<FilterItem>>()
    val themeAlbumList = MutableLiveData<List<FilterItem>>()
    val faceAlbumList = MutableLiveData<List<FilterItem>>()
    val placeAlbumList = MutableLiveData<List<FilterItem>>()

    /**
     * Every getFilters call here sorts by shooting date, newest first.
     */
    private val shootingDateTag = FileSortType.SHOOTING_DATE.tag
    private val descOrderTag = SortOrderType.DESC.tag

    private suspend fun fetchLocationAlbumList() {
        val locationAllArgs = arrayOf("locationAll")
        // A fetch like this, or the person and theme fetches, leaves its LiveData untouched on
        // failure, so observers keep the previous list.
        val resultWrapper = repository.getFilters(types = locationAllArgs, sortType = shootingDateTag, sortOrder = descOrderTag)
        if (resultWrapper is ResultWrapper.Success) {
            // The photo map entry leads the list only when there are places to show
            placeAlbumList.value = resultWrapper.result.filterItems.apply { if (isNotEmpty()) add(0, this@SearchPhotoViewModel.createPhotoMapItem()) }
        } else {
            handleRequestError(resultWrapper)
        }
    }

    private suspend fun fetchPersonAlbumList() {
        val category = arrayOf("person")
        val resultWrapper = repository.getFilters(types = category, sortType = shootingDateTag, sortOrder = descOrderTag)
        if (resultWrapper is ResultWrapper.Success) {
            faceAlbumList.value = resultWrapper.result.filterItems
        } else {
            handleRequestError(resultWrapper)
        }
    }

    private suspend fun fetchRecommendAlbumList() {
        val recommendAlbumListArgs = arrayOf("T", "P")
        // Unlike the other fetches, a failure here also posts an empty list, so observers always
        // get a value after a refresh.
        when (val resultWrapper = repository.getFilterRecommend(recommendAlbumListArgs)) {
            is ResultWrapper.Success -> {
                recommendAlbumList.value = resultWrapper.result.filterItems
            }

            is ResultWrapper.ApiError -> {
                errorCode.emit(resultWrapper.code)
                recommendAlbumList.value = emptyList()
            }

            is ResultWrapper.HttpError -> {
                errorCode.emit(resultWrapper.code)
                recommendAlbumList.value = emptyList()
            }

            is ResultWrapper.NetworkError -> {
                // No server code exists for a network failure, so the same -100 as in
                // handleRequestError is emitted.
                errorCode.emit(-100)
                recommendAlbumList.value = emptyList()
            }
        }
    }

    private suspend fun fetchThemeAlbumList() {
        val category = arrayOf("theme")
        val resultWrapper = repository.getFilters(types = category, sortType = shootingDateTag, sortOrder = descOrderTag)
        if (resultWrapper is ResultWrapper.Success) {
            themeAlbumList.value = resultWrapper.result.filterItems
        } else {
            handleRequestError(resultWrapper)
        }
    }

    /**
     * This synthetic entry heads the place list and takes its label from the localized photo map
     * string via the application context.
     */
    private fun createPhotoMapItem() = FilterItem(value = "geoBox").apply {
        description = NaverNDriveApplication.getContext().getString(R.string.photomap)
    }

    /**
     * The function is not suspending, so it launches a coroutine to call the suspending emit, and
     * the code may arrive after the caller has returned. A Success value reaches the else branch
     * and emits nothing.
     */
    private fun handleRequestError(resultWrapper: ResultWrapper<FiltersResponse>) {
        viewModelScope.launch {
            when (resultWrapper) {
                is ResultWrapper.ApiError -> {
                    errorCode.emit(resultWrapper.code)
                }

                is ResultWrapper.HttpError -> {
                    errorCode.emit(resultWrapper.code)
                }

                is ResultWrapper.NetworkError -> {
                    errorCode.emit(-100)
                }

                else -> {
                    // do nothing
                }
            }
        }
    }

    fun refreshList() {
        // Each child fetch writes only its own LiveData, so the order in which they complete does
        // not matter. viewModelScope runs on the main dispatcher, which permits the direct value
        // assignments.
        viewModelScope.launch {
            launch { fetchRecommendAlbumList() }
            launch { fetchPersonAlbumList() }
            launch { fetchLocationAlbumList() }
            launch { fetchThemeAlbumList() }
        }
    }

    fun refreshRecommendAlbumList() {
        viewModelScope.launch {
            fetchRecommendAlbumList()
        }
    }
}
