/*
 * Deletes a folder link on the API server through safeApiCall and reacts to the wrapped outcome.
 * On success, it removes the folder from the recently used folder list in FolderPickPreferences
 * and from the member-share recents, then signals removeFolderLink. Each failure case becomes an
 * ErrorDialogMessage on onRequestError.
 */
package com.naver.android.ndrive.ui.folder.frags

import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.common.support.safeApiCall
import com.naver.android.ndrive.model.SimpleResponse
import com.naver.android.ndrive.prefs.FolderPickPreferences
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.folder.frags.model.ErrorDialogMessage
import com.naver.android.ndrive.ui.pick.RecentUsedFolderItem
import kotlinx.coroutines.Dispatchers

internal suspend fun LinkSharedViewModel.runDeleteFolderLink(linkOwnerId: String?) {
    // linkOwnerId may be null, and deleteFolderLinkResponse sends an empty string in that case.
    when (val resultWrapper = safeApiCall<SimpleResponse>(Dispatchers.IO, serverType = ErrorDialogHelper.ServerType.API_SERVER) {
        deleteFolderLinkResponse(linkOwnerId = linkOwnerId)
    }) {
        is ResultWrapper.Success -> {
            FolderPickPreferences.removeRecentItem(RecentUsedFolderItem(resourcekey = linkOwnerId ?: ""))
            removeMemberShareRecentItem(linkOwnerId ?: "")
            // Unit is emitted only after both recent lists are updated, so observers react once
            // local state is already cleaned up.
            removeFolderLink.value = Unit
        }
        is ResultWrapper.ApiError -> {
            // An API error keeps the server's code and takes its message from the response body,
            // which is cast to SimpleResponse.
            onRequestError.value = ErrorDialogMessage (
                serverType = ErrorDialogHelper.ServerType.API_SERVER,
                errorCode = resultWrapper.code,
                errorMessage = (resultWrapper.result as SimpleResponse).message
            )
        }
        is ResultWrapper.HttpError -> {
            onRequestError.value =
                    ErrorDialogMessage (
                        serverType = ErrorDialogHelper.ServerType.API_SERVER,
                        errorCode = resultWrapper.code,
                        errorMessage = resultWrapper.message
                    )
        }
        is ResultWrapper.NetworkError -> {
            // As in runDecreaseAccessCount, a network failure publishes code -100 with no message.
            onRequestError.value = ErrorDialogMessage (
                serverType = ErrorDialogHelper.ServerType.API_SERVER,
                errorCode = -100,
                errorMessage = null
            )
        }
    }
}
