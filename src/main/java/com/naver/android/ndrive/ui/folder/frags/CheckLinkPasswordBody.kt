/*
 * Verifies a password for a shared link and hands the outcome to callbacks. The request runs
 * through safeApiCall on Dispatchers.IO. Success calls onSuccess, and API error codes 3312 and
 * 4212 report the server's incorrect-password count. Other failures are posted to onRequestError
 * as an ErrorDialogMessage for the API server.
 */
package com.naver.android.ndrive.ui.folder.frags

import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.common.support.safeApiCall
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.folder.frags.model.ErrorDialogMessage
import kotlinx.coroutines.Dispatchers

internal suspend fun LinkSharedViewModel.checkLinkPasswordBody(
    key: String,
    password: String,
    onSuccess: () -> Unit,
    onIncorrectCount: (incorrectPasswordCount: Int) -> Unit,
) {
    when (
        val resultWrapper = safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.API_SERVER) {
            checkLinkPasswordResponse(key = key, password = password)
        }
    ) {
        is ResultWrapper.Success -> {
            onSuccess()
        }

        is ResultWrapper.ApiError -> {
            // These codes carry the incorrect password count instead of a plain error
            if (
                resultWrapper.result.codeInt == 3312 ||
                resultWrapper.result.codeInt == 4212
            ) {
                // A response with no result body reports a count of 0 rather than skipping the
                // callback.
                onIncorrectCount(
                    resultWrapper.result.result?.incorrectPasswordCount ?: 0,
                )
            } else {
                // Other API codes show the wrapper's code together with the server's message.
                onRequestError.value = ErrorDialogMessage(
                    ErrorDialogHelper.ServerType.API_SERVER,
                    resultWrapper.code,
                    resultWrapper.result.message,
                )
            }
        }

        is ResultWrapper.HttpError -> {
            onRequestError.value = ErrorDialogMessage(
                ErrorDialogHelper.ServerType.API_SERVER,
                resultWrapper.code,
                resultWrapper.message,
            )
        }

        is ResultWrapper.NetworkError -> {
            // A network failure has no response, so a fixed code of -100 and no message are sent.
            onRequestError.value = ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, -100, null)
        }
    }
}
