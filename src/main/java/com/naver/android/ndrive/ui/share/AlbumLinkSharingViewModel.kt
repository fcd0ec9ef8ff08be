/*
 * Holds the state of a shared album link screen. It runs delete, detail and update calls through
 * the repository on viewModelScope and publishes each outcome through LiveData. Every call maps
 * its ResultWrapper to either a success signal or an Int on onFail: HTTP and API errors pass their
 * own code, and network failures become -100. getLinkInfo and updateLink toggle isLoading around
 * the request, but deleteLink does not.
 */
package com.naver.android.ndrive.ui.share

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.naver.android.ndrive.api.PhotoCommonRepository
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.model.share.GetAShareAlbumResponse
import com.naver.android.ndrive.model.share.ShareAlbumSettingRequest

import kotlinx.coroutines.launch

class AlbumLinkSharingViewModel : ViewModel() {

    // network
    val repository = PhotoCommonRepository()

    // common
    val isLoading = MutableLiveData<Boolean>()
    val shareAlbum = MutableLiveData<GetAShareAlbumResponse.ShareAlbum>()
    /**
     * Fires after a successful update. It shares its name with the getLinkInfo method, which
     * Kotlin allows because one is a property and the other a function.
     */
    val getLinkInfo = MutableLiveData<Unit>()
    val onSuccessDelete = MutableLiveData<Unit>()
    /**
     * Receives the HTTP or API error code, or -100 when the request failed at the network level.
     */
    val onFail = MutableLiveData<Int>()

    // input
    var shareKey: String = ""
    var uriString: String? = null

    fun deleteLink(shareKey: String) {
        viewModelScope.launch {
            val result = repository.deleteShareAlbum(shareKey)
            when (result) {
                is ResultWrapper.Success -> {
                    onSuccessDelete.value = Unit
                }

                is ResultWrapper.HttpError -> { onFail.value = result.code }
                is ResultWrapper.ApiError -> { onFail.value = result.code }
                // network failure is reported as -100
                is ResultWrapper.NetworkError -> { onFail.value = -100 }
            }
        }
    }

    fun getLinkInfo(shareKey: String) {
        isLoading.value = true
        viewModelScope.launch {
            val result = repository.getShareAlbumDetail(shareKey)
            // Cleared before the when, so loading stops on every outcome, success or failure.
            isLoading.value = false
            when (result) {
                is ResultWrapper.Success -> {
                    // The cast assumes the success payload is a GetAShareAlbumResponse; any other
                    // type throws ClassCastException inside the coroutine.
                    shareAlbum.value = (result.result as GetAShareAlbumResponse).resultvalue
                }

                is ResultWrapper.HttpError -> { onFail.value = result.code }
                is ResultWrapper.ApiError -> { onFail.value = result.code }
                is ResultWrapper.NetworkError -> { onFail.value = -100 }
            }
        }
    }

    fun updateLink(shareKey: String, settingRequest: ShareAlbumSettingRequest) {
        isLoading.value = true
        viewModelScope.launch {
            val result = repository.updateShareAlbum(shareKey, settingRequest)
            isLoading.value = false
            when (result) {
                is ResultWrapper.Success -> { getLinkInfo.value = Unit }
                is ResultWrapper.HttpError -> { onFail.value = result.code }
                is ResultWrapper.ApiError -> { onFail.value = result.code }
                is ResultWrapper.NetworkError -> { onFail.value = -100 }
            }
        }
    }
}
