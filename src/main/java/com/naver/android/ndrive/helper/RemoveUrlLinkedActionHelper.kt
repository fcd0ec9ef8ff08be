/*
 * Blocks a folder's URL link for each item that the base action helper passes to
 * performActionInternal. Each deletion runs as a coroutine in the supplied scope and reports back
 * asynchronously through notifySuccess or notifyError. When a deletion succeeds, recent-folder
 * picks are cleared under the item's own resource key. They are then cleared under the key
 * returned by a file-property lookup, before success is reported.
 */
package com.naver.android.ndrive.helper

import com.naver.android.ndrive.api.ApiFileApis
import com.naver.android.ndrive.api.ApiLinkApis
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.common.support.safeApiCall
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.prefs.FolderPickPreferences
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.pick.RecentUsedFolderItem
import com.nhn.android.ndrive.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * UrlLink 차단
 */
class RemoveUrlLinkedActionHelper(
    activity: BaseActivity,
    val scope: CoroutineScope
) : BaseFileActionHelper<PropStat>(activity) {

    private val apiLinkApis = ApiLinkApis.getClient()

    /**
     * Resolved once at construction; used as the progress dialog title.
     */
    private val title: String = activity.getString(R.string.progress_dialog_title_delete)

    private fun deleteFolderLink(stat: PropStat) {
        // Returns immediately; the outcome reaches the base helper later, on the scope's
        // dispatcher.
        scope.launch {
            val result = safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.API_SERVER) {
                apiLinkApis.deleteFolderLink(stat.resourceKey)
            }

            when (result) {
                is ResultWrapper.ApiError -> notifyError(stat, result.result.codeInt, result.result.resultMessage)
                is ResultWrapper.HttpError -> notifyError(stat, result.code, result.message)
                is ResultWrapper.NetworkError -> notifyError(stat, -100, null)
                is ResultWrapper.Success -> {
                    // A null resource key becomes an empty string here.
                    FolderPickPreferences.removeRecentItem(RecentUsedFolderItem(null, stat.resourceKey ?: ""))
                    // This call suspends, so notifySuccess waits until the property lookup and its
                    // removal finish.
                    removeMemberShareRecentItem(stat.resourceKey)
                    notifySuccess(stat)
                }
            }
        }
    }

    // 파일 정보를 조회해 얻은 resource key 로 저장된 최근 항목도 제거한다.
    private suspend fun removeMemberShareRecentItem(resourceKey: String?) {
        val result = safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.API_SERVER) {
            ApiFileApis.getClient().getFileProperty(resourceKey)
        }
        // A failed lookup is ignored; the link deletion is still reported as successful.
        if (result is ResultWrapper.Success) {
            FolderPickPreferences.removeRecentItem(RecentUsedFolderItem(null, result.result.result.resourceKey ?: ""))
        }
    }

    override fun getProgressTitle(): String? {
        return this.title
    }

    override fun performActionInternal(item: PropStat) {
        deleteFolderLink(item)
    }
}
