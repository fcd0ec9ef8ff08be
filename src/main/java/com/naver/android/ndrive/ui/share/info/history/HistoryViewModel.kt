/*
 * Loads what a share's history screen needs: the share root path and resource key, the profile
 * images of accepted members, and a paged history list. Own shares start at
 * requestShareRootResourceKey, which looks the path up by shareNo. Shared-with-me folders start at
 * requestSharedRootResourceKeyAndProfile. Both paths end in requestResourceKeyAndProfile, which
 * stores the key, starts the profile fetch and signals the mediator. initComplete turns true only
 * once profiles are loaded and the key is non-empty. Any failed call posts its code and message to
 * loadFail. shareNo, isShared and ownerId must be set before any request.
 */
package com.naver.android.ndrive.ui.share.info.history

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.cachedIn

import com.naver.android.ndrive.api.ApiFileApis
import com.naver.android.ndrive.api.ApiShareApis
import com.naver.android.ndrive.api.DriveApiCallback
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.common.support.safeApiCall
import com.naver.android.ndrive.model.file.GetResourceKeyByPathResponse
import com.naver.android.ndrive.model.share.GetHistoryResponse
import com.naver.android.ndrive.model.share.GetProfileResponse
import com.naver.android.ndrive.model.share.GetSharedResponse
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.utils.lang3.StringUtilsEx

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class HistoryViewModel(application: Application) : AndroidViewModel(application) {
    companion object {
        /**
         * Used as both the page size and the initial load size, so the first load fetches one page
         * rather than the default of three pages.
         */
        const val DISPLAY_COUNT = 100
    }

    /**
     * Read at call time by the API requests and by each new paging source, so later changes affect
     * only later calls.
     */
    var shareNo: Long = 0L
    /**
     * Chooses the profile endpoint: true uses getSharedProfile with the resolved key, false uses
     * getProfile with shareNo.
     */
    var isShared = false
    var ownerId: String = ""
    /**
     * Stays empty until the resource key response arrives, and its emptiness keeps initComplete
     * false.
     */
    private var shareRootResourceKey: String = ""
    var shareRootResourcePath: String = ""

    private val initShareRootResourceKey = MutableLiveData<Unit>()
    private val initProfileImages = MutableLiveData<Boolean>()
    /**
     * Each emission from either source recomputes readiness, so initComplete can emit false
     * several times before it emits true.
     */
    private val _initComplete = MediatorLiveData<Boolean>().apply {
        addSource(initShareRootResourceKey, ::onShareRootResourceKeyReady)
        addSource(initProfileImages, ::onProfileImagesReady)
    }

    /**
     * The factory runs for each new paging source, on first collection and on every refresh, and
     * reads the root key at that moment; a source created before the key resolves receives an
     * empty key. cachedIn shares the loaded pages across collectors for the life of the ViewModel.
     */
    val historyList: Flow<PagingData<GetHistoryResponse.History>> = Pager(
        config = PagingConfig(pageSize = DISPLAY_COUNT, initialLoadSize = DISPLAY_COUNT),
        initialKey = null,
        pagingSourceFactory = ::createHistoryPagingSource
    )
        .flow
        .cachedIn(viewModelScope)
    /**
     * Holds an error code and message; a network error posts -100 with an empty message.
     */
    val loadFail = MutableLiveData<Pair<Int, String?>>()
    val initComplete: LiveData<Boolean> = _initComplete

    /**
     * Maps user id to profile image URL.
     */
    var profileImageUrlList: MutableMap<String, String> = HashMap()

    private fun onShareRootResourceKeyReady(unit: Unit) {
        _initComplete.value = isInitComplete()
    }

    private fun onProfileImagesReady(loaded: Boolean) {
        _initComplete.value = isInitComplete()
    }

    // Ready once the profile images are loaded and the root resource key is known
    private fun isInitComplete(): Boolean {
        return initProfileImages.value == true && shareRootResourceKey.isNotEmpty()
    }

    private fun createHistoryPagingSource(): PagingSource<Int, GetHistoryResponse.History> {
        return HistoryListDataSource(getApplication(), DISPLAY_COUNT, shareNo, ownerId, shareRootResourceKey)
    }

    private fun addCurrentUserProfileImage() {
        // Clearing first drops entries from an earlier fetch. The current user is added before the
        // server list, so a server entry with the same id replaces it.
        profileImageUrlList.clear()
        profileImageUrlList[UserPreferences.getInstance(getApplication()).userId] =
            UserPreferences.getInstance(getApplication()).naverProfileImageUrl
    }

    private fun fetchProfileImages() {
        ApiShareApis.client.getProfile(shareNo, "accepted").enqueue(object :
            DriveApiCallback<GetProfileResponse>() {
            override fun onResponse(response: GetProfileResponse) {
                addCurrentUserProfileImage()

                // Null ids and images become empty strings, and with duplicate ids the last entry
                // wins.
                profileImageUrlList.putAll(response.result.map { it.id.orEmpty() to it.profileImage.orEmpty() })
                initProfileImages.value = true
            }

            // A failure here never sets initProfileImages, so initComplete stays false and
            // loadFail reports the error.
            override fun onFailure(code: Int, message: String?) {
                loadFail.value = Pair(code, message)
            }
        })
    }

    private fun fetchSharedProfileImages(resourceKey: String) {
        ApiShareApis.client.getSharedProfile(resourceKey, "accepted")
            .enqueue(object : DriveApiCallback<GetProfileResponse>() {
                override fun onResponse(response: GetProfileResponse) {
                    addCurrentUserProfileImage()

                    profileImageUrlList.putAll(response.result.map { it.id.orEmpty() to it.profileImage.orEmpty() })

                    initProfileImages.value = true
                }

                override fun onFailure(code: Int, message: String?) {
                    loadFail.value = Pair(code, message)
                }
            })
    }

    private fun fetchProfiles() {
        // Reads shareRootResourceKey, so it must run after the key has been assigned.
        if (isShared) fetchSharedProfileImages(shareRootResourceKey) else fetchProfileImages()
    }

    fun requestResourceKeyAndProfile(path: String) {
        ApiFileApis.client.getResourceKeyByPath(path, shareNo, ownerId, false)
            .enqueue(object : DriveApiCallback<GetResourceKeyByPathResponse>() {
                override fun onResponse(response: GetResourceKeyByPathResponse) {
                    // A missing resourceKey becomes an empty string, so isInitComplete stays false
                    // when the response carried no key.
                    shareRootResourceKey = response.result?.resourceKey?.toString().orEmpty()
                    // The profile fetch is asynchronous, so the signal on the next line normally
                    // finds profiles not yet loaded and emits false; true comes later from the
                    // profile callback.
                    fetchProfiles()
                    initShareRootResourceKey.value = Unit
                }

                override fun onFailure(code: Int, message: String?) {
                    loadFail.value = Pair(code, message)
                }
            })
    }

    fun requestShareRootResourceKey() {
        viewModelScope.launch {
            val result = safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.API_SERVER) {
                ApiShareApis.client.getShare(shareNo)
            }

            when (result) {
                is ResultWrapper.Success -> {
                    // A null resourcePath ends the chain silently: neither loadFail nor
                    // initComplete changes.
                    result.result.result.resourcePath?.let {
                        shareRootResourcePath = it
                        requestResourceKeyAndProfile(it)
                    }
                }

                is ResultWrapper.ApiError -> loadFail.value = Pair(result.code, result.result.message)
                is ResultWrapper.HttpError -> loadFail.value = Pair(result.code, result.message)
                is ResultWrapper.NetworkError -> loadFail.value = Pair(-100, "")
            }
        }
    }

    fun requestSharedRootResourceKeyAndProfile(resourceKey: String) {
        ApiShareApis.client.getShared(resourceKey).enqueue(object : DriveApiCallback<GetSharedResponse>() {
            override fun onResponse(response: GetSharedResponse) {
                // Normalizes the folder name to a leading and trailing slash, for example "Photos"
                // becomes "/Photos/", and a null result becomes an empty path.
                val path = StringUtilsEx.prependIfMissing(
                    StringUtilsEx.appendIfMissing(response.result.shareFolderName, "/"),
                    "/"
                ) ?: ""
                shareRootResourcePath = path
                requestResourceKeyAndProfile(path)
            }

            override fun onFailure(code: Int, message: String?) {
                loadFail.value = Pair(code, message)
            }
        })
    }
}
