/*
 * Turns a failed ResultWrapper into the server type, error code and optional message that an error
 * dialog shows. newInstance picks a secondary constructor by subtype: API errors give their code
 * and the server result message, HTTP errors their code and HTTP message, and network errors the
 * fixed code -100 with no message. Any other subtype, such as a success, throws
 * InvalidParameterException.
 */
package com.naver.android.ndrive.ui.folder.frags.model

import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.data.model.BaseResult
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import java.security.InvalidParameterException

class ErrorDialogMessage(
    var serverType: ErrorDialogHelper.ServerType,
    var errorCode: Int,
    var errorMessage: String? = null
) {
    constructor(serverType: ErrorDialogHelper.ServerType, resultWrapper: ResultWrapper.ApiError<out BaseResult>) :
        this(serverType, resultWrapper.code, resultWrapper.result.resultMessage)

    constructor(serverType: ErrorDialogHelper.ServerType, resultWrapper: ResultWrapper.HttpError) :
        this(serverType, resultWrapper.code, resultWrapper.message)

    constructor(serverType: ErrorDialogHelper.ServerType, resultWrapper: ResultWrapper.NetworkError) :
        this(serverType, -100)

    companion object {
        fun newInstance(serverType: ErrorDialogHelper.ServerType, resultWrapper: ResultWrapper<out BaseResult>): ErrorDialogMessage {
            return when (resultWrapper) {
                is ResultWrapper.ApiError -> ErrorDialogMessage(serverType, resultWrapper)
                is ResultWrapper.HttpError -> ErrorDialogMessage(serverType, resultWrapper)
                is ResultWrapper.NetworkError -> ErrorDialogMessage(serverType, resultWrapper)
                else -> {
                    throw InvalidParameterException("Cannot make ErrorDialogMessage with Success result")
                }
            }
        }
    }
}
