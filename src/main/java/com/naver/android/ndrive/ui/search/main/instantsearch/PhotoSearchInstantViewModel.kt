/*
 * Runs an instant photo search for one keyword, fetching matching themes and albums at the same
 * time and publishing each result or error through LiveData for the screen to observe. The public
 * requestInstantKeywordSearch is the entry point. It clears onLoadCompleted, starts both private
 * requests as async children of viewModelScope, waits for both, and then sets onLoadCompleted back
 * to true. Both requests write to the shared requestError, so if both fail, observers are left
 * holding whichever error was written last.
 */
package com.naver.android.ndrive.ui.search.main.instantsearch

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.naver.android.ndrive.api.PhotoCommonRepository
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.data.model.photo.Album
import com.naver.android.ndrive.data.model.photo.AlbumInfoResponse
import com.naver.android.ndrive.model.search.FilterItem
import com.naver.android.ndrive.model.search.FiltersResponse
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.folder.frags.model.ErrorDialogMessage

import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class PhotoSearchInstantViewModel : ViewModel() {
    private val repository = PhotoCommonRepository()

    var searchKeyword = ""
    val requestError = MutableLiveData<ErrorDialogMessage>()
    val onLoadCompleted = MutableLiveData<Boolean>()

    val instantKeywordTheme = MutableLiveData<List<FilterItem>>()
    val instantKeywordAlbum = MutableLiveData<List<Album>>()
    val instantKeywordAlbumCount = MutableLiveData<Int>()

    private suspend fun requestInstantKeywordAlbum(keyword: String) {
        when (val response = repository.requestInstantSearchKeywordAlbum(keyword)) {
            is ResultWrapper.Success -> {
                instantKeywordAlbum.value = response.result.resultValue.albumList
                // When the response has no addition block, the count falls back to 0 rather than
                // staying unset.
                instantKeywordAlbumCount.value = response.result.resultValue.addition?.count ?: 0
            }
            is ResultWrapper.ApiError -> {
                requestError.value = ErrorDialogMessage(
                    ErrorDialogHelper.ServerType.NPHOTO,
                    response.code,
                    response.result.resultMessage
                )
            }
            is ResultWrapper.HttpError -> {
                requestError.value = ErrorDialogMessage(
                    ErrorDialogHelper.ServerType.NPHOTO,
                    response.code,
                    response.message
                )
            }
            else -> {
                // Covers any result type other than Success, ApiError and HttpError, and reports
                // it with code -1 and no message.
                requestError.value = ErrorDialogMessage(ErrorDialogHelper.ServerType.NPHOTO, -1, null)
            }
        }
    }

    private suspend fun requestInstantKeywordTheme(keyword: String) {
        when (val response = repository.requestInstantSearchKeywordTheme(keyword)) {
            is ResultWrapper.Success -> {
                instantKeywordTheme.value = response.result.filterItems
            }
            is ResultWrapper.ApiError -> {
                requestError.value = ErrorDialogMessage(
                    ErrorDialogHelper.ServerType.NPHOTO,
                    response.code,
                    response.result.resultMessage
                )
            }
            is ResultWrapper.HttpError -> {
                requestError.value = ErrorDialogMessage(
                    ErrorDialogHelper.ServerType.NPHOTO,
                    response.code,
                    response.message
                )
            }
            else -> {
                requestError.value = ErrorDialogMessage(ErrorDialogHelper.ServerType.NPHOTO, -1, null)
            }
        }
    }


    fun requestInstantKeywordSearch(query: String) {
        // viewModelScope runs on the main dispatcher, and both async children inherit it, so the
        // direct .value assignments in the requests happen on the main thread.
        viewModelScope.launch {
            onLoadCompleted.value = false
            val jobFilter = async { requestInstantKeywordTheme(query) }
            val jobAlbum = async { requestInstantKeywordAlbum(query) }
            // Each request turns error results into requestError instead of throwing, so a failed
            // theme or album result still lets this reach the completion flag, and the flag only
            // becomes true after both have finished.
            jobFilter.await()
            jobAlbum.await()
            onLoadCompleted.value = true
        }
    }

}
