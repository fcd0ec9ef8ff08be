/*
 * Sends a request to decrease a link's access count, runs it off the main thread through
 * safeApiCall, and branches on the wrapped result. On success, the returned accessible count goes
 * to the onSuccess callback. Every failure case instead publishes an ErrorDialogMessage on
 * onRequestError, and some API errors delete the link first.
 */
package com.naver.android.ndrive.ui.folder.frags

import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.common.support.safeApiCall
import com.naver.android.ndrive.model.share.DecreaseCountResponse
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.folder.frags.model.ErrorDialogMessage
import kotlinx.coroutines.Dispatchers

@Suppress("UNCHECKED_CAST")
internal suspend fun LinkSharedViewModel.runDecreaseAccessCount(linkId: String, authorization: String, onSuccess: (Long) -> Unit) {

    // safeApiCall runs the block on Dispatchers.IO and wraps the outcome in one of the four
    // ResultWrapper cases handled below.
    when (val resultWrapper = safeApiCall<DecreaseCountResponse>(Dispatchers.IO, serverType = ErrorDialogHelper.ServerType.API_SERVER) {
        decreaseAccessCountResponse(authorization, linkId)
    }) {
        is ResultWrapper.Success -> {
            val result = resultWrapper.result
            // A missing accessibleCount is passed on as 0, so the callback always receives a Long.
            onSuccess(result.result.accessibleCount ?: 0L)
        }

        is ResultWrapper.ApiError -> {
            // The link is deleted when isLinkErrorCode accepts the code or the code is exactly
            // 1001, and this happens before the error is published.
            if(this.isLinkErrorCode(resultWrapper.code) || resultWrapper.code == 1001){
                deleteLink(linkId)
            }
            // Code 1001 is reported as 4201. Any other code is taken from codeInt of the response
            // body, which is cast to DecreaseCountResponse.
            onRequestError.value = ErrorDialogMessage (
                serverType = ErrorDialogHelper.ServerType.API_SERVER,
                errorCode = if(resultWrapper.code == 1001) 4201 else (resultWrapper.result as DecreaseCountResponse).codeInt,
                errorMessage = (resultWrapper.result as DecreaseCountResponse).message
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
            // A network failure carries no server message, so the fixed code -100 is published
            // with a null message.
            onRequestError.value = ErrorDialogMessage (
                serverType = ErrorDialogHelper.ServerType.API_SERVER,
                errorCode = -100,
                errorMessage = null
            )
        }
    }
}
