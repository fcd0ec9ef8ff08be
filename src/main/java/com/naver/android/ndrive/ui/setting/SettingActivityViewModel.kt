/*
 * Backs a settings screen by holding LiveData for the login id, storage usage text and colour, and
 * toggle states, plus SharedFlows for one-off UI events: progress, error dialogs and a
 * content-search toast. Share auto-accept is read by requestShareAutoAccept and written by
 * requestSetShareAutoAccept. Both go through safeApiCall on the IO dispatcher and end in
 * setAutoAcceptInviteValues, which updates the switch and SettingsPreferences together. Document
 * text search instead uses a callback-based enqueue and stores its flag as YES or NO in
 * UserPreferences. Storage figures come only from values already cached in SettingsPreferences.
 */
package com.naver.android.ndrive.ui.setting

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.naver.android.ndrive.api.ApiConfigApis
import com.naver.android.ndrive.api.DriveApiCallback
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.common.support.safeApiCall
import com.naver.android.ndrive.model.SimpleResponse
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.utils.ResourceUtils
import com.naver.android.ndrive.utils.SpaceUtils
import com.rennedex.mybox.base.login.NaverLogin
import com.nhn.android.ndrive.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class SettingActivityViewModel(application: Application) : AndroidViewModel(application) {
    companion object {
        const val AUTO_ACCEPT = "autoaccept"

        /**
         * Decimal format pattern handed to SpaceUtils.getReadableFileSize for both the used and
         * the total size strings.
         */
        const val PATTERN = "###,###.##"

        /**
         * String form of the document-index flag in UserPreferences; allowDocumentTextSearch
         * starts true only when the stored value equals YES.
         */
        const val YES = "Y"
        const val NO = "N"
    }

    /**
     * Nullable: when null, auto-accept starts false, sharePush is never persisted, and
     * setDiskSpaceInfoView leaves every storage field unset.
     */
    val settingsPreferences: SettingsPreferences? = SettingsPreferences.getInstance(application)
    val userPreferences: UserPreferences = UserPreferences.getInstance(application)

    /**
     * Created with no replay, so an event emitted while nothing is collecting is dropped rather
     * than delivered later.
     */
    val showProgress = MutableSharedFlow<Boolean>()
    /**
     * Error code paired with an optional message; the code is an Int in every emit shown here.
     */
    val showErrorDialog = MutableSharedFlow<Pair<Any, String?>>()
    val showContentSearchToast = MutableSharedFlow<Boolean>()

    val userId = MutableLiveData(NaverLogin.getLoginId())

    val usedSpace = MutableLiveData<String>()
    val totalSpace = MutableLiveData<String>()

    val usedSpaceTextColor = MutableLiveData<Int>()
    val usedSpaceDescription = MutableLiveData<String>()
    val totalSpaceDescription = MutableLiveData<String>()

    val allowMobileNetwork = MutableLiveData<Boolean>()
    val allowAutoUpload = MutableLiveData<Boolean>()
    val allowAutoAcceptShareInvitation = MutableLiveData(settingsPreferences?.getSharePush() ?: false)
    val allowDocumentTextSearch = MutableLiveData(userPreferences.useDocIndex == YES)

    /**
     * Runs in its own coroutine, so the switch and preference change land after the caller
     * returns. It also clears progress, which is why requestShareAutoAccept clears progress itself
     * only on failure.
     */
    private fun setAutoAcceptInviteValues(autoAccept: Boolean) {
        viewModelScope.launch {
            showProgress.emit(false)
            allowAutoAcceptShareInvitation.value = autoAccept

            if (settingsPreferences != null) {
                settingsPreferences.sharePush = autoAccept
            }
        }
    }

    /**
     * No progress is shown here. On any failure the switch is set to the opposite of the requested
     * value, reverting a toggle the user just flipped, and an error dialog is emitted.
     */
    fun requestSetShareAutoAccept(autoAccept: Boolean) {
        viewModelScope.launch {
            val result = safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.API_SERVER) {
                ApiConfigApis.client.setShareAutoAccept(autoAccept)
            }
            when (result) {
                is ResultWrapper.Success -> setAutoAcceptInviteValues(autoAccept)
                is ResultWrapper.ApiError -> {
                    setAutoAcceptInviteValues(!autoAccept)
                    showErrorDialog.emit(result.result.codeInt to result.result.resultMessage)
                }
                is ResultWrapper.HttpError -> {
                    setAutoAcceptInviteValues(!autoAccept)
                    showErrorDialog.emit(result.code to result.message)
                }
                is ResultWrapper.NetworkError -> {
                    setAutoAcceptInviteValues(!autoAccept)
                    // A network failure is reported as code -100 with an empty message.
                    showErrorDialog.emit(-100 to "")
                }
            }
        }
    }

    fun requestSetUseDocIndex(useDocIndex: Boolean) {
        viewModelScope.launch {
            showProgress.emit(true)
            // Only the root path "/" is sent. The callback methods are not suspend functions, so
            // each one relaunches in viewModelScope in order to emit.
            ApiConfigApis.client.setIndexedFolder(useDocIndex, listOf("/")).enqueue(object : DriveApiCallback<SimpleResponse>() {
                override fun onResponse(response: SimpleResponse) {
                    viewModelScope.launch {
                        Timber.d("setIndexedFolder response=%s", response)
                        showProgress.emit(false)

                        if (useDocIndex) {
                            showContentSearchToast.emit(true)
                        }
                        // On success only the preference is written; allowDocumentTextSearch is
                        // changed only in onFailure.
                        userPreferences.useDocIndex = if (useDocIndex) YES else NO
                    }
                }

                override fun onFailure(code: Int, message: String?) {
                    viewModelScope.launch {
                        Timber.d("setIndexedFolder code=%s, message=%s", code, message)
                        showProgress.emit(false)

                        // 오류 발생시 화면 상태를 초기로 돌린다
                        allowDocumentTextSearch.value = !useDocIndex
                        // Persists the opposite of the request, so a failed attempt to enable
                        // stores NO and a failed attempt to disable stores YES.
                        userPreferences.useDocIndex = if (!useDocIndex) YES else NO

                        showErrorDialog.emit(code to message)
                    }
                }
            })
        }
    }

    fun requestShareAutoAccept() {
        viewModelScope.launch {
            showProgress.emit(true)

            val result = safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.API_SERVER) {
                ApiConfigApis.client.getShareAutoAccept()
            }
            // On failure the current switch value is left unchanged, and progress is cleared here.
            if (result !is ResultWrapper.Success) showProgress.emit(false)
            // On success, a missing payload or a missing auto field reads as false, which turns
            // the switch off.
            when (result) {
                is ResultWrapper.Success -> setAutoAcceptInviteValues(result.result.result?.auto ?: false)
                is ResultWrapper.ApiError -> showErrorDialog.emit(result.result.codeInt to result.result.resultMessage)
                is ResultWrapper.HttpError -> showErrorDialog.emit(result.code to result.message)
                is ResultWrapper.NetworkError -> showErrorDialog.emit(-100 to "")
            }
        }
    }

    fun setAllowAutoUpload(allow: Boolean) {
        allowAutoUpload.value = allow
    }

    fun setAllowMobileNetwork(allow: Boolean) {
        allowMobileNetwork.value = allow
    }

    fun setDiskSpaceInfoView() {
        settingsPreferences?.let {
            val userSpace = it.usedSpace
            val totalSpace = it.totalSpace
            // Thresholds are 524288000 (500 × 1024²) and 2147483648 (2 × 1024³). For example, a
            // total of 10 GiB with 9 GiB used leaves 1 GiB, which picks the middle colour.
            val remainSpace = totalSpace - userSpace

            // 500 MB or less remaining: max color, 2 GB or less: middle color
            val textColor = if (remainSpace <= 524288000L) {
                R.color.settings_max_space_color
            } else if (remainSpace <= 2147483648L) {
                R.color.settings_middle_space_color
            } else {
                R.color.settings_normal_space_color
            }
            usedSpaceTextColor.value = textColor

            val usedSpaceSize = SpaceUtils.getReadableFileSize(userSpace.toDouble(), PATTERN)
            val totalSpaceSize = SpaceUtils.getReadableFileSize(totalSpace.toDouble(), PATTERN)

            usedSpace.value = usedSpaceSize
            // The "/ " prefix lets the total read as the divisor shown after the used value.
            this@SettingActivityViewModel.totalSpace.value = "/ $totalSpaceSize"

            // Accessibility descriptions pair a localized label with the same formatted size text
            // shown on screen.
            usedSpaceDescription.value = "${ResourceUtils.getString(R.string.accessibility_used_storage_size)} $usedSpaceSize"
            totalSpaceDescription.value = "${ResourceUtils.getString(R.string.accessibility_total_storage_size)} $totalSpaceSize"
        }
    }
}
