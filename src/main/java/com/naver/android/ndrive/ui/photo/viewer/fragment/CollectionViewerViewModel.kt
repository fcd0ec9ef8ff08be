/*
 * Keeps the state for viewing one album's items. initFetcher must run before fetchList or
 * initFetcherCallback, because those methods and applyCoverIdx use the lateinit fetcher that it
 * sets. The fetcher's items and cover index reach observers through list, either at once when no
 * fetch is running or from the fetcher's callbacks. Setting a cover or re-reading album details
 * runs in viewModelScope, and on success it writes the cover index to both the fetcher and
 * refreshCoverId.
 */
package com.naver.android.ndrive.ui.photo.viewer.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.naver.android.ndrive.api.PhotoCommonRepository
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.common.support.utils.extensions.decrease
import com.naver.android.ndrive.common.support.utils.extensions.increase
import com.naver.android.ndrive.constants.SortOrderType
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher
import com.naver.android.ndrive.data.fetcher.photo.AlbumDetailItemFetcher
import com.naver.android.ndrive.data.model.BaseNPhotoResult
import com.naver.android.ndrive.data.model.photo.AlbumItem
import com.naver.android.ndrive.data.model.photo.AlbumRequest

import kotlinx.coroutines.launch

class CollectionViewerViewModel : ViewModel() {

    private val api = PhotoCommonRepository()
    /**
     * Accessing this before initFetcher throws UninitializedPropertyAccessException.
     */
    private lateinit var fetcher: AlbumDetailItemFetcher

    /**
     * initial is true for the first emission and after a full fetch, and false for incremental
     * count changes.
     */
    data class FetchResult(
        val initial: Boolean,
        val list: List<AlbumItem>,
        val coverIdx: Long
    )

    val list = MutableLiveData<FetchResult>()
    val refreshCoverId = MutableLiveData<Long>()
    /**
     * Counts in-flight cover edits; it is raised before the request and lowered once it returns,
     * whatever the outcome.
     */
    val progressCount = MutableLiveData<Int>(0)
    val requestApiError = MutableLiveData<BaseNPhotoResult>()
    val requestFailError = MutableLiveData<Int>()

    /**
     * Updates the fetcher and observers together so the cover index they hold stays in step.
     */
    private fun applyCoverIdx(coverIdx: Long) {
        fetcher.coverIdx = coverIdx
        refreshCoverId.value = coverIdx
    }

    fun initFetcher(albumId: Long) {
        fetcher = AlbumDetailItemFetcher.getInstance(albumId)
        fetcher.sort = "E"
        fetcher.order = SortOrderType.ASC.tag
    }

    fun fetchList(reset: Boolean = false) {
        // With reset, the already fetched items are cleared first, so fetchAll rebuilds the list
        // from empty.
        if (reset) {
            fetcher.removeAll()
        }
        fetcher.fetchAll()
    }

    fun initFetcherCallback() {
        // If no fetch is running, the current items are sent immediately; initial is true only
        // when list has never held a value.
        if (fetcher.isRunning.not()) {
            // init 상태인 경우 데이터 보내기
            list.value = FetchResult(
                initial = list.value == null,
                list = fetcher.items,
                coverIdx = fetcher.coverIdx
            )
        }
        fetcher.setCallback(object : BaseItemFetcher.OnFetchCallback {
            override fun onCountChange(currentCount: Int) {
                list.value = FetchResult(
                    initial = false,
                    list = fetcher.items,
                    coverIdx = fetcher.coverIdx
                )
            }

            override fun onFetchComplete() {

            }

            override fun onFetchAllComplete() {
                list.value = FetchResult(
                    initial = true,
                    list = fetcher.items,
                    coverIdx = fetcher.coverIdx
                )
            }

            override fun onFetchError(errorCode: Int, message: String?) {
            }
        })
    }

    fun makeRepresentative(albumId: Long, item: AlbumItem) {
        progressCount.increase()
        viewModelScope.launch {
            val result = api.editAlbumInfo(albumId, AlbumRequest().apply {
                album.coverIdx = item.fileIdx.toString()
            })
            progressCount.decrease()
            // Any result that is not Success, ApiError or HttpError is reported as failure code
            // -1.
            when (result) {
                is ResultWrapper.Success -> applyCoverIdx(item.fileIdx)
                is ResultWrapper.ApiError -> requestApiError.value = result.result
                is ResultWrapper.HttpError -> requestFailError.value = result.code
                else -> requestFailError.value = -1
            }
        }
    }

    fun refreshCoverId(albumId: Long) {
        viewModelScope.launch {
            api.getAlbumDetail(albumId).apply {
                // A failed lookup is ignored, so the cover index stays unchanged.
                when (this) {
                    is ResultWrapper.Success -> {
                        applyCoverIdx(result.resultValue.coverIdx)
                    }
                    else -> {
                    }
                }
            }
        }
    }

}
