package com.naver.android.ndrive.ui.folder.frags

import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.common.support.safeApiCall
import com.naver.android.ndrive.model.SimpleResponse
import com.naver.android.ndrive.prefs.FolderPickPreferences
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.folder.frags.model.ErrorDialogMessage
import com.naver.android.ndrive.ui.pick.RecentUsedFolderItem
import kotlinx.coroutines.Dispatchers

/**
 * Deletes the folder link, then clears it from the recent lists, or posts an error dialog.
 */
internal suspend fun LinkSharedViewModel.runDeleteFolderLink(linkOwnerId: String?) {
    when (val resultWrapper = safeApiCall<SimpleResponse>(Dispatchers.IO, type = ErrorDialogHelper.ServerType.API_SERVER) {
        deleteFolderLinkResponse(linkOwnerId = linkOwnerId)
    }) {
        is ResultWrapper.Success -> {
            // The recent pick entry is keyed by linkOwnerId, using an empty string when null.
            FolderPickPreferences.removeRecentItem(RecentUsedFolderItem(resourceKey = linkOwnerId ?: ""))
            removeMemberShareRecentItem(linkSharedId = linkOwnerId)
            // Observers are signalled only after both recent lists are cleaned up.
            removeFolderLink.value = Unit
        }
        is ResultWrapper.ApiError -> {
            // The API code is shown as returned, without remapping.
            onRequestError.value = ErrorDialogMessage (
                type = ErrorDialogHelper.ServerType.API_SERVER,
                code = resultWrapper.code,
                msg = (resultWrapper.result as SimpleResponse).message
            )
        }
        is ResultWrapper.HttpError -> {
            onRequestError.value =
                    ErrorDialogMessage (
                        type = ErrorDialogHelper.ServerType.API_SERVER,
                        code = resultWrapper.code,
                        msg = resultWrapper.message
                    )
        }
        is ResultWrapper.NetworkError -> {
            // Network failures carry no message and use code -100.
            onRequestError.value = ErrorDialogMessage (
                type = ErrorDialogHelper.ServerType.API_SERVER,
                code = -100,
                msg = null
            )
        }
    }
}
