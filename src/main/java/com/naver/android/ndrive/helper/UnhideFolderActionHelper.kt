/*
 * Unhides folders on the server as the per-item action of BaseFileActionHelper.
 * performActionInternal passes each item to requestUnhideFolder. That method launches a coroutine
 * on the supplied scope and sends the unhide request. It then reports the wrapped result back
 * through notifySuccess or notifyError.
 */
package com.naver.android.ndrive.helper

import com.naver.android.ndrive.api.ApiFileApis
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.common.support.safeApiCall
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.photo.album.auto.hidden.network.request.SetPhotoHiddenRequest
import com.nhn.android.ndrive.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UnhideFolderActionHelper constructor(
    activity: BaseActivity,
    val scope: CoroutineScope
) : BaseFileActionHelper<PropStat>(activity) {
    private val apiFileApis = ApiFileApis.client

    private fun requestUnhideFolder(stat: PropStat) {
        // A stat without a resource key is skipped, and neither notifySuccess nor notifyError is
        // called for it.
        val resourceKey = stat.resourceKey ?: return
        scope.launch {
            // The request passes false to clear the hidden flag; safeApiCall runs it on the IO
            // dispatcher and wraps the outcome in a ResultWrapper.
            safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.API_SERVER) { apiFileApis.setFolderHide(SetPhotoHiddenRequest(resourceKey, false)) }.let {
                when (it) {
                    is ResultWrapper.Success -> {
                        notifySuccess(stat)
                    }
                    is ResultWrapper.ApiError -> {
                        notifyError(stat, it.code, it.result.resultMessage)
                    }
                    is ResultWrapper.HttpError -> {
                        notifyError(stat, it.code, it.message)
                    }
                    is ResultWrapper.NetworkError -> {
                        // Network failures carry no server code or message, so -100 and a null
                        // message are reported instead.
                        notifyError(stat, -100, null)
                    }
                }
            }
        }
    }

    override fun getProgressTitle(): String {
        return activity.getString(R.string.dialog_progess_unhide)
    }

    override fun performActionInternal(item: PropStat) {
        requestUnhideFolder(item)
    }
}
