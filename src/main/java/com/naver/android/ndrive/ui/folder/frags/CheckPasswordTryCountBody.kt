/*
 * Asks the server how many wrong passwords were entered for a link and passes that count to
 * callbacks. The call runs through safeApiCall on Dispatchers.IO. A success and the API codes 3312
 * or 4212 both deliver a count, while other failures are posted to onRequestError.
 */
package com.naver.android.ndrive.ui.folder.frags

import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.common.support.safeApiCall
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.folder.frags.model.ErrorDialogMessage
import kotlinx.coroutines.Dispatchers

internal suspend fun LinkSharedViewModel.checkPasswordTryCountBody(
    key: String,
    onSuccess: (incorrectPasswordCount: Int) -> Unit,
    onApiError: (incorrectPasswordCount: Int) -> Unit,
) {
    when (
        val resultWrapper = safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.API_SERVER) {
            checkPasswordTryCountResponse(key)
        }
    ) {
        is ResultWrapper.Success -> {
            // A success with no result body reports 0 attempts.
            onSuccess(resultWrapper.result.result?.incorrectPasswordCount ?: 0)
        }

        is ResultWrapper.ApiError -> {
            // These codes carry the incorrect password count instead of a plain error
            if (
                resultWrapper.result.codeInt == 3312 ||
                resultWrapper.result.codeInt == 4212
            ) {
                // These error codes still carry a count, so it goes to onApiError instead of an
                // error dialog.
                onApiError(resultWrapper.result.result?.incorrectPasswordCount ?: 0)
            } else {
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
            // A network failure has no response, so code -100 with a null message is sent.
            onRequestError.value = ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, -100, null)
        }
    }
}
