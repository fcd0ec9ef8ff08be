/*
 * Manages the notification settings screen by reading and changing two kinds of server-side push
 * settings: per-type photo push config through PhotoPushRepository callbacks, and the share push
 * flag through ApiConfigApis inside coroutines. Results go to the screen as events on shared flows
 * (progress, error dialog, toast) and as state in LiveData or caller-supplied lambdas. The
 * share-push methods first check the push type and registration id in AppPreferences, and stop
 * when either is empty. Every request path that shows progress also hides it on success and on
 * failure.
 */
package com.naver.android.ndrive.ui.setting

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.api.ApiConfigApis
import com.naver.android.ndrive.api.CloudCallback
import com.naver.android.ndrive.api.PhotoPushRepository
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.common.support.safeApiCall
import com.naver.android.ndrive.constants.apis.ApiHelper
import com.naver.android.ndrive.data.model.BaseNPhotoResult
import com.naver.android.ndrive.data.model.photo.GetPushConfigResponse
import com.naver.android.ndrive.data.model.setting.SharePushFlagResponse
import com.naver.android.ndrive.prefs.AppPreferences
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class SettingNotificationViewModel : ViewModel() {
    /**
     * Both dependencies are lazy, so preferences and the repository are only created when a
     * request first needs them.
     */
    private val appPreferences: AppPreferences by lazy { createAppPreferences() }
    private val photoPushRepository: PhotoPushRepository by lazy { createPhotoPushRepository() }

    private fun createAppPreferences(): AppPreferences {
        return AppPreferences.getInstance(NaverNDriveApplication.context)
    }

    private fun createPhotoPushRepository(): PhotoPushRepository {
        return PhotoPushRepository()
    }

    /**
     * Returns true when either the push type or the push registration id is empty. The toast is
     * emitted in a launched coroutine, so the method returns before the toast event is delivered.
     */
    private fun isDeviceInfoEmpty(): Boolean {
        val pushType = appPreferences.pushType
        val deviceKey = appPreferences.pushRegistrationId
        if (TextUtils.isEmpty(pushType) || TextUtils.isEmpty(deviceKey)) {
            viewModelScope.launch {
                onShowShortToast.emit(Unit)
            }
            return true
        }
        return false
    }

    /**
     * These flows have no replay and no buffer. An emit with no active collector is dropped, so
     * the screen must be collecting before a request starts.
     */
    val showProgress = MutableSharedFlow<Boolean>()
    val onSuccess = MutableSharedFlow<Unit>()
    val onFail = MutableSharedFlow<Pair<Int, String>>()
    val onShowErrorDialog = MutableSharedFlow<Triple<ErrorDialogHelper.ServerType, Int, String?>>()
    val onShowShortToast = MutableSharedFlow<Unit>()

    /**
     * Written only inside viewModelScope, which runs on the main dispatcher, so setting value
     * directly is allowed.
     */
    val setSharePushConfigView = MutableLiveData< SharePushFlagResponse.SharePushFlag?>()
    val setPushConfigView = MutableLiveData<List<String>?>()

    fun requestPushConfig() {
        viewModelScope.launch {
            showProgress.emit(true)
            // The request is enqueued with a callback, so the outer coroutine ends right after
            // showing progress. The callbacks start new coroutines to emit.
            photoPushRepository.requestGetPushConfig(appPreferences.deviceUniqueKey).enqueue(object :
                CloudCallback<GetPushConfigResponse>() {
                override fun onSuccess(response: GetPushConfigResponse) {
                    // A response that arrives but fails the result check is routed to this
                    // callback's own onFail. It then gets the same progress hiding and error
                    // dialog as a transport failure.
                    if (!ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NPHOTO, response, GetPushConfigResponse::class.java)) {
                        onFail(response.resultCode, response.resultMessage)
                        return
                    }
                    viewModelScope.launch {
                        showProgress.emit(false)
                        // The list may be null, and observers then receive null.
                        setPushConfigView.value = response.blockedPushType
                    }
                }

                override fun onFail(resultCode: Int, resultMessage: String?) {
                    viewModelScope.launch {
                        showProgress.emit(false)
                        onShowErrorDialog.emit(Triple(ErrorDialogHelper.ServerType.NPHOTO, resultCode, resultMessage))
                    }
                }
            })
        }
    }

    fun requestSharePushFlag() {
        // The empty-info guard also emits the toast, so nothing else is shown here.
        if (isDeviceInfoEmpty()) return

        viewModelScope.launch {
            val pushType = appPreferences.pushType
            val deviceKey = appPreferences.deviceUniqueKey
            // This second check uses deviceUniqueKey, not the registration id checked above. The
            // request needs both values to be non-null, and 1001 is sent as the dialog code.
            if (pushType == null || deviceKey == null) {
                Timber.w("requestSharePushFlag() Push type or device key is null")
                onShowErrorDialog.emit(Triple(ErrorDialogHelper.ServerType.NDRIVE, 1001, "Push type or device key is null"))
                return@launch
            }

            showProgress.emit(true)

            // safeApiCall runs the call on the IO dispatcher and wraps the outcome in a
            // ResultWrapper. Progress is hidden before branching, so all four outcomes clear it.
            val response = safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.API_SERVER) {
                ApiConfigApis.client.getSharePush(pushType, deviceKey)
            }
            showProgress.emit(false)
            when (response) {
                is ResultWrapper.Success -> {
                    // A missing result body yields null, which observers must handle.
                    setSharePushConfigView.value = response.result.result?.pushFlag
                }

                is ResultWrapper.ApiError -> {
                    onShowErrorDialog.emit(
                        Triple(
                            ErrorDialogHelper.ServerType.NDRIVE, response.code, response.result.message
                        )
                    )
                }

                is ResultWrapper.HttpError -> {
                    onShowErrorDialog.emit(Triple(ErrorDialogHelper.ServerType.NDRIVE, response.code, response.message))
                }

                is ResultWrapper.NetworkError -> {
                    // A network error carries no server code, so -100 and an empty message are
                    // passed.
                    onShowErrorDialog.emit(Triple(ErrorDialogHelper.ServerType.NDRIVE, -100, ""))
                }
            }
        }
    }

    /**
     * Sends "Y" or "N" for one push type. On success updateView gets enable. On any failure it
     * gets the opposite value so a toggle can revert. For example, enabling (true) that fails
     * calls updateView(false).
     */
    fun setPushConfig(enable: Boolean, pushType: String, packName: String? = null, updateView: (Boolean) -> Unit) {
        viewModelScope.launch {
            showProgress.emit(true)
            photoPushRepository.requestChangePushConfigForType(
                appPreferences.deviceUniqueKey,
                if (enable) "Y" else "N",
                pushType,
                packName
            ).enqueue(object : CloudCallback<BaseNPhotoResult>() {
                override fun onSuccess(response: BaseNPhotoResult) {
                    // As in requestPushConfig, a failing result code goes through onFail, which
                    // also triggers the revert.
                    if (!ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NPHOTO, response, BaseNPhotoResult::class.java)) {
                        onFail(response.resultCode, response.resultMessage)
                        return
                    }

                    viewModelScope.launch {
                        showProgress.emit(false)
                        updateView(enable)
                    }
                }

                override fun onFail(resultCode: Int, resultMessage: String?) {
                    viewModelScope.launch {
                        showProgress.emit(false)
                        updateView(!enable)

                        onShowErrorDialog.emit(Triple(ErrorDialogHelper.ServerType.NPHOTO, resultCode, resultMessage))
                    }
                }
            })
        }
    }

    /**
     * Unlike setPushConfig, the outcome is reported through two separate lambdas instead of a
     * boolean. If the device-info guard or the null check stops the call, neither lambda runs.
     */
    fun setSharePushFlag(sharePushFlag: SharePushFlagResponse.SharePushFlag, updateViewOnSuccess: () -> Unit, updateViewOnFail: () -> Unit) {
        if (isDeviceInfoEmpty()) return
        viewModelScope.launch {
            val pushType = appPreferences.pushType
            val deviceKey = appPreferences.deviceUniqueKey
            if (pushType == null || deviceKey == null) {
                Timber.w("setSharePushFlag() Push type or device key is null")
                onShowErrorDialog.emit(Triple(ErrorDialogHelper.ServerType.NDRIVE, 1001, "Push type or device key is null"))
                return@launch
            }
            showProgress.emit(true)

            // Wraps the chosen flag in the request body type that setSharePush expects.
            val pushFlag = SharePushFlagResponse.PushFlag(sharePushFlag)
            val response = safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.API_SERVER) {
                ApiConfigApis.client.setSharePush(
                    pushType, deviceKey, pushFlag
                )
            }
            showProgress.emit(false)
            when (response) {
                is ResultWrapper.Success -> {
                    updateViewOnSuccess()
                }

                is ResultWrapper.ApiError -> {
                    // In each failure branch the view is reverted before the error dialog is
                    // emitted, because emit may suspend until collectors receive it.
                    updateViewOnFail()
                    onShowErrorDialog.emit(
                        Triple(
                            ErrorDialogHelper.ServerType.NDRIVE, response.code, response.result.message
                        )
                    )
                }

                is ResultWrapper.HttpError -> {
                    updateViewOnFail()
                    onShowErrorDialog.emit(Triple(ErrorDialogHelper.ServerType.NDRIVE, response.code, response.message))
                }

                is ResultWrapper.NetworkError -> {
                    updateViewOnFail()
                    onShowErrorDialog.emit(Triple(ErrorDialogHelper.ServerType.NDRIVE, -100, ""))
                }
            }
        }
    }
}
