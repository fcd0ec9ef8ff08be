/*
 * Loads the person filter albums, the face hashes inside one album, and sends requests to merge
 * and unmerge people, all through the repository from BaseAlbumViewModel. Each public call sets
 * isLoading before it launches a coroutine in viewModelScope, and clears it once the response is
 * handled. Results come back on separate channels: albumList and errorCode for the album list,
 * faceHashesItems, onFinish and onFail for face hash and unmerge calls, and mergeResult for
 * merges. The hidden flag is read when the list request is built, so setHidden must come before
 * refresh to take effect.
 */
package com.naver.android.ndrive.ui.photo.album.filter

import android.app.Application
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.constants.FileSortType
import com.naver.android.ndrive.constants.SortOrderType
import com.naver.android.ndrive.data.model.BaseNPhotoResult
import com.naver.android.ndrive.model.search.FilterItem
import com.naver.android.ndrive.model.search.FiltersResponse
import com.naver.android.ndrive.ui.photo.album.BaseAlbumViewModel
import com.naver.android.ndrive.ui.photo.album.person.model.FaceHashesRequest
import com.naver.android.ndrive.ui.photo.album.person.model.MergeRequest
import com.naver.android.ndrive.utils.PhotoUrls
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import okhttp3.internal.toLongOrDefault

@StabilityInferred(parameters = 0)
class FaceAlbumListViewModel(application: Application) : BaseAlbumViewModel(application) {
    /**
     * Albums shown on screen; replaced on each successful fetch and emptied on API or HTTP errors.
     */
    val albumList = MutableLiveData<List<FilterItem>>()
    var faceHashesItems = MutableLiveData<List<FilterItem>>()
    val mergeResult = MutableSharedFlow<ResultWrapper<BaseNPhotoResult>>()
    val onFinish = MutableLiveData<Unit>()
    val onFail = MutableLiveData<Int?>()
    /**
     * Whether the list request asks for hidden person albums; fetchFaceAlbumList reads it only
     * when it builds a request.
     */
    private var hidden = false
    fun isHidden(): Boolean {
        return hidden
    }

    fun setHidden(hidden: Boolean) {
        this.hidden = hidden
    }

    private fun fetchFaceAlbumList(sortOption: String) {
        viewModelScope.launch {
            // Requests only the person filter, in descending order for every sort option.
            when (val response = repository.getFilterList(
                arrayOf("person"),
                sort = resolveSortTag(sortOption),
                order = SortOrderType.DESC.tag,
                hidden = isHidden()
            )) {
                is ResultWrapper.Success -> {
                    isLoading.value = false
                    albumList.value = selectFilterItems(response.result, sortOption)
                }

                is ResultWrapper.ApiError -> {
                    isLoading.value = false
                    albumList.value = emptyList()
                    errorCode.emit(response.code)
                }

                is ResultWrapper.HttpError -> {
                    isLoading.value = false
                    albumList.value = emptyList()
                    errorCode.emit(response.code)
                }

                is ResultWrapper.NetworkError -> {
                    // A network failure keeps the previous list on screen and reports -100 through
                    // errorCode.
                    isLoading.value = false
                    errorCode.emit(-100)
                }
            }
        }
    }

    // Name order is applied locally, so the request asks for shooting date order instead.
    private fun resolveSortTag(sortOption: String): String {
        return if (sortOption == FileSortType.NAME.tag) FileSortType.SHOOTING_DATE.tag else sortOption
    }

    /**
     * Returns the name-sorted list from the response when the name option was chosen, because the
     * request itself asked for shooting date order.
     */
    private fun selectFilterItems(result: FiltersResponse, sortOption: String): List<FilterItem> {
        return if (sortOption == FileSortType.NAME.tag) {
            result.filterItemsSortByName
        } else {
            result.filterItems
        }
    }

    /**
     * Defaults to count order; isLoading is set before the launch so loading shows while the
     * request runs.
     */
    fun refresh(sortOption: String = FileSortType.COUNT.tag) {
        isLoading.value = true
        fetchFaceAlbumList(sortOption)
    }

    fun getFaceHashes(albumId: Long) {
        isLoading.value = true
        viewModelScope.launch {
            when (val response = repository.getFaceHashes(albumId)) {
                is ResultWrapper.Success -> {
                    // Each face hash becomes a FilterItem whose value is the hash and whose
                    // thumbnail is a crop of its cover face.
                    val facehashes = response.result.resultvalue.facehashes
                    val items = facehashes.map {
                        FilterItem(value = it.facehash).apply {
                            description = ""
                            thumbnailUrl = PhotoUrls.getFaceCropThumbnail(it.coverFace).toString()
                        }
                    }
                    faceHashesItems.value = items
                    isLoading.value = false
                }

                is com.naver.android.ndrive.common.support.ResultWrapper.ApiError -> {
                    onFail.value = response.code
                }

                is com.naver.android.ndrive.common.support.ResultWrapper.HttpError -> {
                    onFail.value = response.code
                }

                is com.naver.android.ndrive.common.support.ResultWrapper.NetworkError -> {
                    onFail.value = -100
                }
            }
            // Runs after every branch, so loading also stops on failures, which report through
            // onFail instead.
            isLoading.value = false
        }
    }

    fun mergePerson(items: List<FilterItem>) {
        if (items.size < 2) {
            return
        }
        isLoading.value = true
        // The first item is the merge target, and values that don't parse as Long become 0. For
        // values 12, abc, 34 the primary is 12 and the sources are [34], because zeros are dropped
        // from the sources.
        val primaryId = items[0].value.toLongOrDefault(0)
        val sourceIds = items.drop(1).map { it.value.toLongOrDefault(0) }.filter { it != 0L }
        viewModelScope.launch {
            val result = repository.mergePerson(primaryId, MergeRequest(sourceIds))
            // The whole result, success or error, is emitted for the collector to inspect.
            mergeResult.emit(result)
            isLoading.value = false
        }
    }

    fun unMergePerson(primaryId: Long, faceHashes: List<String>) {
        isLoading.value = true
        viewModelScope.launch {
            when (val response = repository.unmergePerson(primaryId, FaceHashesRequest(faceHashes))) {
                is ResultWrapper.Success -> {
                    // Success only signals completion; no list is reloaded here.
                    onFinish.value = Unit
                }

                is com.naver.android.ndrive.common.support.ResultWrapper.ApiError -> {
                    onFail.value = response.code
                }

                is com.naver.android.ndrive.common.support.ResultWrapper.HttpError -> {
                    onFail.value = response.code
                }

                is com.naver.android.ndrive.common.support.ResultWrapper.NetworkError -> {
                    onFail.value = -100
                }
            }
            isLoading.value = false
        }
    }
}
