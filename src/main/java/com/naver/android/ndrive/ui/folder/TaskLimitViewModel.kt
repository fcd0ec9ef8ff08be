package com.naver.android.ndrive.ui.folder

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import com.naver.android.ndrive.api.ApiQuotaApis
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.common.support.safeApiCall
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Gates an action on a quota check. Callers collect the shared flows below to show progress and
 * failures, and the action runs only when the quota is not exceeded.
 */
class TaskLimitViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Emits true before the quota request and false after it returns, whatever the result. These
     * flows have no replay, so anything emitted while no collector is active is lost.
     */
    val showProgress = MutableSharedFlow<Boolean>()
    val onOverQuota = MutableSharedFlow<Unit>()
    val onSharedOverQuota = MutableSharedFlow<Unit>()
    val onQuotaApiFail = MutableSharedFlow<Pair<Int, String>>()
    val onQuotaResponseFail = MutableSharedFlow<Pair<Int, String>>()

    /**
     * Runs in viewModelScope, so the check is cancelled when the ViewModel is cleared. onSuccess
     * runs on that coroutine only for a successful response that is not over quota.
     */
    fun checkOverQuota(resourceKey: String, isShared: Boolean, onSuccess: () -> Unit) {
        viewModelScope.launch {
            showProgress.emit(true)
            val result = safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.API_SERVER) {
                ApiQuotaApis.client.requestQuotaStats(resourceKey)
            }
            showProgress.emit(false)

            when (result) {
                is ResultWrapper.Success -> {
                    val isOverQuota = result.result.result.isOverQuota

                    // isShared picks which over-quota flow fires. For example, isOverQuota true
                    // with isShared false emits onOverQuota.
                    if (isOverQuota && isShared) {
                        onSharedOverQuota.emit(Unit)
                    } else if (isOverQuota && !isShared) {
                        onOverQuota.emit(Unit)
                    } else {
                        onSuccess()
                    }
                }
                is ResultWrapper.ApiError -> onQuotaApiFail.emit(result.result.codeInt to result.result.resultMessage)
                is ResultWrapper.HttpError -> onQuotaResponseFail.emit(result.code to (result.message ?: ""))
                // network failures are reported with code -100
                is ResultWrapper.NetworkError -> onQuotaResponseFail.emit(-100 to "")
            }
        }
    }

    /**
     * Non-shared resources skip the request and call passed at once. Shared resources go through
     * checkOverQuota with isShared true, so an over-quota result reaches onSharedOverQuota.
     */
    fun checkSharedOverQuota(resourceKey: String, isShared: Boolean, passed: () -> Unit) {
        if (!isShared) {
            passed()
        } else {
            checkOverQuota(resourceKey, true, passed)
        }
    }

}
