/*
 * Leaves a shared folder for each PropStat by calling the share API's leave endpoint, keyed by the
 * item's resourceKey. Each request is launched in the caller's coroutine scope. The ResultWrapper
 * result is mapped to notifySuccess or notifyError.
 */
package com.naver.android.ndrive.helper

import com.naver.android.ndrive.api.ApiShareApis
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.common.support.safeApiCall
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.nhn.android.ndrive.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LeaveMemberSharedFolderActionHelper(
    activity: BaseActivity,
    val scope: CoroutineScope,
) : BaseFileActionHelper<PropStat>(activity) {

    private val shareClient: ApiShareApis = ApiShareApis.client

    private fun leaveSharedFolder(stat: PropStat) {
        scope.launch {
            // safeApiCall runs the request on Dispatchers.IO and returns a ResultWrapper, so
            // failures arrive as values rather than exceptions.
            when (val result = safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.API_SERVER) {
                shareClient.leaveShared(stat.resourceKey)
            }) {
                is ResultWrapper.Success -> notifySuccess(stat)
                is ResultWrapper.ApiError -> notifyError(stat, result.code, result.result.resultMessage)
                is ResultWrapper.HttpError -> notifyError(stat, result.code, result.message)
                is ResultWrapper.NetworkError -> notifyError(stat, -100, null)
            }
        }
    }

    override fun getProgressTitle(): String {
        return context.getString(R.string.shared_invite_exit_message_progress)
    }

    override fun performActionInternal(item: PropStat) {
        leaveSharedFolder(item)
    }
}
