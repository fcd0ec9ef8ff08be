/*
 * Sends hide and unhide requests for photos and folders to the server and reports each outcome
 * through shared flows that the screen collects. It also loads and clears the tutorial flags for
 * the photo-hiding feature, which are kept in a preferences data store. When the view model is
 * created, it copies the stored flags into state flows. A successful photo hide also clears the
 * red-dot flag. The progress flag is turned on and off only around folder requests, and errors are
 * split into numeric codes and server string codes.
 */
package com.naver.android.ndrive.ui.photo.album.auto.hidden

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.api.ApiFileApis
import com.naver.android.ndrive.api.PhotoApiRepository
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.common.support.handleApiResponse
import com.naver.android.ndrive.common.support.safeApiCall
import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.BottomListMenuType
import com.naver.android.ndrive.data.preferences.NewFeaturePreferencesRepository
import com.naver.android.ndrive.data.preferences.newFeaturePreferencesDataStore
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.photo.album.auto.hidden.network.request.HidePhotoRequest
import com.naver.android.ndrive.ui.photo.album.auto.hidden.network.request.SetPhotoHiddenRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class HiddenPhotoViewModel : ViewModel() {

    companion object {
        /**
         * hidePhoto sends up to this many keys in one request. Anything larger, such as 101 keys,
         * is rejected locally with "TOO_MANY_FILES" and never sent. unhidePhoto has no such limit.
         */
        const val REQUEST_MAX_COUNT: Int = 100  // 최대 hide 가능개수
    }

    private val photoApis: PhotoApiRepository = PhotoApiRepository()
    private val apiFileApis: ApiFileApis = ApiFileApis.client

    // New 기능 튜토리얼 ( 사진 숨기기 )
    val shouldShowHidePopup = MutableStateFlow(true)
    val shouldShowHideRedDot = MutableStateFlow(true)
    /**
     * This flow has no replay, so the value emitted in init reaches only collectors that are
     * already subscribed at that moment.
     */
    val shouldShowSlidePopup = MutableSharedFlow<Boolean>()     // 슬라이드시 튜토리얼

    val showProgressView = MutableStateFlow(false)

    val onHidePhotoSuccess = MutableSharedFlow<Pair<Int, List<Long>>>()     // 사진숨기기 요청한 개수, 숨김 처리된 파일 인덱스
    /**
     * The pair holds the requested count and the number of files the server reported as not
     * existing or deleted. For example, 5 keys with 1 not existing and 2 deleted emit (5, 3).
     */
    val onUnhidePhotoSuccess = MutableSharedFlow<Pair<Int, Int>>()
    /**
     * On a network failure, both hide and unhide paths emit -100 here.
     */
    val onHidePhotoError = MutableSharedFlow<Int>()

    val onSetHiddenFolderSuccess = MutableSharedFlow<Boolean>()
    val onSetHiddenFolderError = MutableSharedFlow<Int>()
    val onSetHiddenPhotoError = MutableSharedFlow<String>()
    /**
     * The repository is built lazily, on first access, which happens inside the init coroutine.
     */
    private val newFeaturePrefs: NewFeaturePreferencesRepository by lazy { createNewFeaturePreferences() }

    init {
        viewModelScope.launch {
            getNewFeaturePreferences().run {
                shouldShowHidePopup.value = shouldShowPhotoHidePopup()
                shouldShowHideRedDot.value = shouldShowHidePhotoRedDot()
                // This writes a property shared by the menu type, so the bottom menu's new-dot
                // follows the stored flag.
                BottomListMenuType.HIDE_PHOTO.isNewDot = shouldShowHideRedDot.value
                shouldShowSlidePopup.emit(shouldShowSlidePopup())
            }
        }
    }

    fun hidePhoto(photoKey: Long) {
        hidePhoto(listOf(photoKey))
    }

    fun unhidePhoto(photoKey: Long) {
        unhidePhoto(listOf(photoKey))
    }

    fun hideFolder(resourceKey: String) {
        setHiddenFolder(resourceKey, true)
    }

    fun unHideFolder(resourceKey: String) {
        setHiddenFolder(resourceKey, false)
    }

    /**
     * Shared by hideFolder and unHideFolder. On success it emits the requested hidden value, so
     * the collector knows which action finished.
     */
    private fun setHiddenFolder(resourceKey: String, hidden: Boolean) {
        showProgressView.value = true
        viewModelScope.launch {
            val result = safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.API_SERVER) {
                val setHiddenFolderRequest = SetPhotoHiddenRequest(resourceKey, hidden)
                apiFileApis.setFolderHide(setHiddenFolderRequest)
            }
            // The progress view is cleared before the result is checked, so it goes away on every
            // outcome.
            showProgressView.value = false
            when (result) {
                is ResultWrapper.Success -> {
                    onSetHiddenFolderSuccess.emit(hidden)
                }
                is ResultWrapper.ApiError -> {
                    // API errors emit the server's numeric code, HTTP errors emit the status code,
                    // and network failures emit -100.
                    onSetHiddenFolderError.emit(result.result.codeInt)
                }
                is ResultWrapper.HttpError -> {
                    onSetHiddenFolderError.emit(result.code)
                }
                is ResultWrapper.NetworkError -> {
                    onSetHiddenFolderError.emit(-100)
                }
            }
        }
    }

    /**
     * A null or empty list returns without a request or any emission.
     */
    fun hidePhoto(photoKeys: List<Long>?) {
        if (photoKeys?.isNotEmpty() == true) {
            viewModelScope.launch {
                if (photoKeys.size <= REQUEST_MAX_COUNT) {
                    handleApiResponse(
                        viewModelScope,
                        { photoApis.hidePhoto(HidePhotoRequest(HidePhotoRequest.FileSource(photoKeys))) },
                        onSuccess = {
                            removeHidePhotoRedDot()
                            val alreadyHiddenFileIndexes = it?.alreadyHiddenFileIndexes ?: listOf()
                            val hiddenFileIndexes = it?.hiddenFileIndexes ?: listOf()
                            onHidePhotoSuccess.emit(
                                Pair(
                                    photoKeys.size,
                                    alreadyHiddenFileIndexes + hiddenFileIndexes
                                )
                            )
                        },
                        onApiError = {
                            onSetHiddenPhotoError.emit(it?.code ?: "")
                        },
                        onNetworkError = {
                            onHidePhotoError.emit(-100)
                        }
                    )

                } else {
                    onSetHiddenPhotoError.emit("TOO_MANY_FILES")
                }
            }
        }
    }

    /**
     * Unlike hidePhoto, this calls handleApiResponse directly, without first launching a coroutine
     * or checking the size.
     */
    fun unhidePhoto(photoKeys: List<Long>? = null) {
        if (photoKeys?.isNotEmpty() == true) {
            handleApiResponse(
                viewModelScope,
                { photoApis.unhidePhoto(HidePhotoRequest(HidePhotoRequest.FileSource(photoKeys))) },
                onSuccess = {
                    val notExistHiddenFileCount = it?.notExistHiddenFileIndexes?.size ?: 0
                    val deletedHiddenFileCount = it?.deletedHiddenFileIndexes?.size ?: 0
                    onUnhidePhotoSuccess.emit(Pair(photoKeys.size, notExistHiddenFileCount + deletedHiddenFileCount))
                },
                onApiError = {
                    onSetHiddenPhotoError.emit(it?.code ?: "")
                },
                onNetworkError = {
                    onHidePhotoError.emit(-100)
                }
            )
        }
    }

    /**
     * This is a plain field rather than a flow, so changes are not observed. Both setShowPopup and
     * setShowingPopup write it.
     */
    private var showingPopup = false

    fun isShowingPopup() = showingPopup

    fun setShowPopup(shouldShow: Boolean) {
        showingPopup = shouldShow
    }

    fun removeHidePhotoPopup() {
        viewModelScope.launch {
            getNewFeaturePreferences().run {
                hidePhotoHidePopup()
                // The stored flag is read back after the write, so the state flow matches what was
                // saved.
                shouldShowHidePopup.value = shouldShowPhotoHidePopup()
            }
        }
    }

    fun removeHidePhotoRedDot() {
        viewModelScope.launch {
            getNewFeaturePreferences().run {
                removeHidePhotoRedDot()
                // Unlike the popup flag, this is set to false directly, and the shared menu dot is
                // cleared to match.
                shouldShowHideRedDot.value = false
                BottomListMenuType.HIDE_PHOTO.isNewDot = false
            }
        }
    }

    fun removeSlidePopup() {
        viewModelScope.launch {
            getNewFeaturePreferences().run {
                removeSlidePopup()
                // The stored flag is cleared first, then false is emitted only to the collectors
                // subscribed at that moment.
                shouldShowSlidePopup.emit(false)
            }
        }
    }

    fun removeUnHideDialog() {
        viewModelScope.launch {
            getNewFeaturePreferences().removeUnHideDlg()
        }
    }

    fun setShowingPopup(showingPopup: Boolean) {
        this.showingPopup = showingPopup
    }

    /**
     * This is a suspend function, so callers must invoke it from a coroutine.
     */
    suspend fun shouldShowUnhideDlg() = getNewFeaturePreferences().shouldShowUnHideDlg()

    private fun getNewFeaturePreferences() = newFeaturePrefs

    /**
     * The repository is built from the application context, so it does not hold any screen's
     * context.
     */
    private fun createNewFeaturePreferences() = NewFeaturePreferencesRepository(NaverNDriveApplication.context.newFeaturePreferencesDataStore)
}
