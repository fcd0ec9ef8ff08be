/*
 * Deletes one shared album on the server as the action step of the shared file-action flow.
 * performActionInternal passes each album to deleteAlbum, which starts a coroutine in the supplied
 * scope, calls the repository and reports the outcome through the base helper's notifySuccess or
 * notifyError. The method returns before the request ends, so the result arrives later.
 */
package com.naver.android.ndrive.ui.folder.frags.share

import com.naver.android.ndrive.api.PhotoCommonRepository
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.helper.BaseFileActionHelper
import com.naver.android.ndrive.model.share.GetAShareAlbumResponse.ShareAlbum
import com.naver.android.ndrive.ui.core.BaseActivity
import com.nhn.android.ndrive.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DeleteShareAlbumActionHelper(
    activity: BaseActivity,
    val scope: CoroutineScope
) : BaseFileActionHelper<ShareAlbum>(activity) {

    val repository = PhotoCommonRepository()

    private fun deleteAlbum(album: ShareAlbum) {
        scope.launch {
            val result = repository.deleteShareAlbum(album.shareKey ?: "")
            // Each failure kind becomes one notifyError call carrying the code and message that
            // kind holds; network failures and unmatched results get fixed codes and no message.
            when (result) {
                is ResultWrapper.Success -> {
                    notifySuccess(album)
                }
                is ResultWrapper.HttpError -> notifyError(album, result.code, result.message)
                is ResultWrapper.ApiError -> notifyError(album, result.code, result.result.resultMessage)
                is ResultWrapper.NetworkError -> notifyError(album, -100, null)
                else -> notifyError(album, -999, null)
            }
        }
    }


    override fun getProgressTitle(): String = activity.getString(R.string.progress_dialog_title_delete)
    override fun performActionInternal(item: ShareAlbum) {
        deleteAlbum(item)
    }
}
