/*
 * Runs a per-item server check before a link copy or download, chosen by Type, and reports each
 * item back through the base helper's notifySuccess or notifyError. performActionInternal starts a
 * coroutine in the supplied scope, which takes one of three suspend paths: COPY only decreases the
 * link's access count, MEMBER_DOWNLOAD only checks quota, and LINK_DOWNLOAD decreases the count
 * and, on success, goes on to the quota check. Every network call runs through safeApiCall on
 * Dispatchers.IO, and each ResultWrapper case is mapped to a success or error notification for the
 * item. Some access-count error codes also trigger a folder link deletion before the error is
 * reported.
 */
package com.naver.android.ndrive.helper

import androidx.annotation.StringRes
import com.naver.android.ndrive.api.ApiLinkApis
import com.naver.android.ndrive.api.ApiQuotaApis
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.common.support.safeApiCall
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.nhn.android.ndrive.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CheckTaskLimitActionHelper(val activity: BaseActivity?, val scope: CoroutineScope, val type: Type) : BaseFileActionHelper<PropStat>(activity) {

    /**
     * Each constant bundles string resources; title and description are the ones this class reads,
     * for the progress title and message.
     */
    enum class Type(@StringRes val title: Int, @StringRes val description: Int, @StringRes val expireError: Int) {
        COPY(R.string.filelinks_copyready, R.string.filelinks_copy_except_expired, R.string.toast_link_expire),
        LINK_DOWNLOAD(R.string.filelinks_downloadready, R.string.link_shared_progress_view, R.string.link_shared_progress_all_error),
        MEMBER_DOWNLOAD(R.string.filelinks_downloadready, R.string.member_shared_progress_view, R.string.link_shared_progress_all_error)
    }

    private val apiLinkApis = ApiLinkApis.client

    override fun getProgressMessage(): String {
        // A null activity yields an empty string, so the progress UI gets no text instead of
        // failing.
        return activity?.getString(type.description) ?: ""
    }

    override fun getProgressTitle(): String {
        return activity?.getString(type.title) ?: ""
    }

    override fun performActionInternal(item: PropStat) {
        // performActionInternal returns at once; the outcome reaches the base helper later, from
        // inside this coroutine.
        scope.launch {
            when (type) {
                Type.COPY -> decreaseLink(item)
                Type.LINK_DOWNLOAD -> decreaseLinkAndCheckQuotaStatus(item)
                Type.MEMBER_DOWNLOAD -> checkQuotaStatus(item)
            }
        }
    }

    private suspend fun checkQuotaStatus(item: PropStat) {
        when (val result = safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.API_SERVER) { ApiQuotaApis.client.requestQuotaStats(item.resourceKey) }) {
            is ResultWrapper.Success -> {
                // The over-quota flag is written onto the item itself, and an over-quota item is
                // reported as error 1003 with message "overQuota" instead of success.
                item.isOverQuota = result.result.result.isOverQuota
                if (item.isOverQuota) {
                    notifyError(item, 1003, "overQuota")
                } else {
                    notifySuccess(item)
                }
            }
            is ResultWrapper.ApiError -> {
                notifyError(item, result.result.codeInt, result.result.resultMessage)
            }
            is ResultWrapper.HttpError -> {
                // The HTTP message can be null, so an empty string is passed in its place.
                notifyError(item, result.code, result.message ?: "")
            }
            is ResultWrapper.NetworkError -> {
                // A network failure carries no server code, so -100 with an empty message is
                // reported; the other two paths use the same pair.
                notifyError(item, -100, "")
            }
        }
    }

    private suspend fun decreaseLink(item: PropStat) {
        when (val result = safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.API_SERVER) { apiLinkApis.decreaseAccessCount(item.resourceKey) }) {
            is ResultWrapper.Success -> {
                notifySuccess(item)
            }
            is ResultWrapper.ApiError -> {
                val code = result.result.codeInt
                if (shouldDeleteFolderLink(code)) {
                    // The deletion's result is discarded, and the original decrease error code is
                    // still reported below either way.
                    safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.API_SERVER) { apiLinkApis.deleteFolderLink(item.resourceKey ?: "") }
                }
                notifyError(item, code, result.result.resultMessage)
            }
            is ResultWrapper.HttpError -> {
                notifyError(item, result.code, result.message ?: "")
            }

            is ResultWrapper.NetworkError -> {
                notifyError(item, -100, "")
            }
        }
    }

    private suspend fun decreaseLinkAndCheckQuotaStatus(item: PropStat) {
        when (val result = safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.API_SERVER) { apiLinkApis.decreaseAccessCount(item.resourceKey) }) {
            is ResultWrapper.Success -> {
                if (type == Type.LINK_DOWNLOAD) {
                    // The quota check runs only after a successful decrease and sends the single
                    // notification for this item.
                    checkQuotaStatus(item)
                } else {
                    notifySuccess(item)
                }
            }

            is ResultWrapper.ApiError -> {
                val code = result.result.codeInt
                if (shouldDeleteFolderLink(code)) {
                    safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.API_SERVER) { apiLinkApis.deleteFolderLink(item.resourceKey ?: "") }
                }
                notifyError(item, code, result.result.resultMessage)
            }
            is ResultWrapper.HttpError -> {
                notifyError(item, result.code, result.message ?: "")
            }
            is ResultWrapper.NetworkError -> {
                notifyError(item, -100, "")
            }
        }
    }

    // Error codes of the access count decrease after which the folder link is deleted
    private fun shouldDeleteFolderLink(code : Int) : Boolean {
        // For example, code 4101 returns true, while any unlisted code such as 3102 returns false
        // and the link is left in place.
        return when (code) {
            3101, 3111, 4101, 4201, 4206, 4207 ->
                true
            else -> false
        }
    }
}
