/*
 * Loads, deletes and updates photo search history and fetches album details, publishing the
 * results to observers through shared flows. Each public method starts a coroutine in
 * viewModelScope and calls either the shared PhotoApiRepository or a new PhotoCommonRepository.
 * Results go to searchHistories, albumInfo or onDeleteSuccess. API error codes go to onError, and
 * failures go to onErrorCode as code and message pairs. The flows are created with no replay, so a
 * value emitted while nothing is collecting is not kept for later collectors.
 */
package com.naver.android.ndrive.ui.search.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.naver.android.ndrive.api.PhotoApiRepository
import com.naver.android.ndrive.api.PhotoCommonRepository
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.common.support.handleApiResponse
import com.naver.android.ndrive.data.model.photo.Album
import com.naver.android.ndrive.data.model.photo.AlbumDetailInfoResponse
import com.naver.android.ndrive.model.search.FilterItem
import com.naver.android.ndrive.model.search.SearchHistoriesResponse
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class PhotoSearchHistoryViewModel : ViewModel() {
    private val client = PhotoApiRepository()

    /**
     * Receives both the fetched history list and the empty list emitted after a delete-all.
     */
    val searchHistories = MutableSharedFlow<List<SearchHistoriesResponse.History>>()
    val albumInfo = MutableSharedFlow<Album>()

    /**
     * Carries the API error code string, or an empty string when the error body is null.
     */
    val onError = MutableSharedFlow<String>()
    /**
     * The code -100 with an empty message marks the final failure lambda. Other codes come from
     * the HTTP or API response.
     */
    val onErrorCode = MutableSharedFlow<Pair<Int, String>>()
    /**
     * Emits the list position given by the caller, not the historyId, so the collector can remove
     * that row directly.
     */
    val onDeleteSuccess = MutableSharedFlow<Int>()

    fun deleteAllSearchHistory() {
        handleApiResponse(viewModelScope, {
            client.deleteAllSearchHistory()
        }, {
            // Clears observers by emitting an empty list instead of fetching the history again.
            searchHistories.emit(listOf())
        }, onApiError =  {
            onError.emit(it?.code ?: "")
        }, {
            onErrorCode.emit(Pair(-100, ""))
        })
    }

    fun deleteSearchHistory(position: Int, historyId: Long) {
        handleApiResponse(viewModelScope, {
            client.deleteSearchHistory(historyId)
        }, {
            onDeleteSuccess.emit(position)
        }, onApiError =  {
            onError.emit(it?.code ?: "")
        }, {
            onErrorCode.emit(Pair(-100, ""))
        })
    }

    fun requestAlbumInfo(albumId: Long) {
        viewModelScope.launch {
            // A new repository is built on each call, unlike the shared client.
            val albumRepository = PhotoCommonRepository()
            val response = albumRepository.getAlbumDetail(albumId)

            when (response) {
                is ResultWrapper.Success -> {
                    // The success payload is read as AlbumDetailInfoResponse, and its resultValue
                    // is copied field by field into a new Album.
                    val albumResult = response.result as AlbumDetailInfoResponse

                    val album = Album()
                    album.ownerIdx = albumResult.resultValue.ownerIdx
                    album.albumId = albumResult.resultValue.albumId
                    album.albumName = albumResult.resultValue.albumName
                    album.catalogType = albumResult.resultValue.catalogType
                    album.startDate = albumResult.resultValue.startDate
                    album.endDate = albumResult.resultValue.endDate
                    album.createDate = albumResult.resultValue.createDate
                    album.updateDate = albumResult.resultValue.updateDate
                    album.fileCount = albumResult.resultValue.fileCount
                    album.coverIdx = albumResult.resultValue.coverIdx
                    album.coverFileId = albumResult.resultValue.coverFileId
                    album.addition = albumResult.resultValue.addition
                    albumInfo.emit(album)
                }
                is ResultWrapper.ApiError -> {
                    // The message is read from the error body, while the code comes from the
                    // wrapper.
                    val error = response.result as AlbumDetailInfoResponse
                    onErrorCode.emit(Pair(response.code, error.resultMessage))
                }
                is ResultWrapper.HttpError -> {
                    onErrorCode.emit(Pair(response.code, response.message.orEmpty()))
                }
                is ResultWrapper.NetworkError -> {
                    onErrorCode.emit(Pair(-100, ""))
                }
            }
        }
    }

    fun requestSearchHistory() {
        handleApiResponse(viewModelScope, {
            client.requestSearchHistory()
        }, {
            // A null response becomes an empty list, so collectors always receive a list.
            searchHistories.emit(it?.history ?: listOf())
        }, onApiError =  {
            onError.emit(it?.code ?: "")
        }, {
            onErrorCode.emit(Pair(-100, ""))
        })
    }

    fun updateSearchHistory(filterItem: FilterItem) {
        handleApiResponse(viewModelScope, {
            // A null description is sent as an empty string.
            client.updateSearchHistory(filterItem.getSearchType(), filterItem.value, filterItem.description ?: "")
        }, {

        }, onApiError =  {

        }, {

        })
    }
}
