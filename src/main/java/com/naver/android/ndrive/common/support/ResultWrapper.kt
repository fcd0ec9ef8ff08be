/*
 * Wraps a suspending API call so callers get a ResultWrapper instead of exceptions. safeApiCall
 * runs the call on the given dispatcher and treats a server result code of 0 for the given server
 * type as success. Every thrown failure is mapped to HttpError or NetworkError. Auth failures,
 * found either by result code or by HTTP 401, also log the user out and cancel unique work before
 * the result is returned.
 */
package com.naver.android.ndrive.common.support

import com.google.gson.Gson
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.constants.apis.ApiHelper
import com.naver.android.ndrive.model.ErrorBodyResponse
import com.naver.android.ndrive.transfer.worker.LogoutActionsKt
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.rennedex.mybox.base.login.NaverLogin
import java.io.IOException
import java.net.SocketTimeoutException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException

sealed class ResultWrapper<out T> {
    data class Success<out T>(val result: T): ResultWrapper<T>()
    /**
     * Carries the nonzero server result code along with the full response.
     */
    data class ApiError<out T>(val code: Int, val result: T): ResultWrapper<T>()
    /**
     * The -999 default is what timeouts, a null body and other unexpected throwables report.
     */
    data class HttpError(val code: Int = -999, val message: String? = null): ResultWrapper<Nothing>()
    object NetworkError: ResultWrapper<Nothing>()
}

suspend fun <T> safeApiCall(
    dispatcher: CoroutineDispatcher,
    serverType: ErrorDialogHelper.ServerType,
    apiCall: suspend () -> T?
): ResultWrapper<T> = withContext(dispatcher) {
    try {
        // A missing body is the failure Retrofit raises for a call whose result can't be null.
        (apiCall() ?: throw NullPointerException("response body was null")).let {
            ApiHelper.getResultCode(serverType, it).let { resultCode ->
                if (resultCode != 0) {
                    if (ApiHelper.isAuthFailed(resultCode)) {
                        NaverLogin.requestNoServiceAuthLogout(NaverNDriveApplication.context)
                        LogoutActionsKt.cancelUniqueWork()
                    }
                    ResultWrapper.ApiError(resultCode, it)
                } else {
                    ResultWrapper.Success(it)
                }
            }
        }
    } catch (throwable: Throwable) {
        // SocketTimeoutException is an IOException, so it must be checked first; swapped, timeouts
        // would become NetworkError.
        when (throwable) {
            is SocketTimeoutException -> ResultWrapper.HttpError()
            is IOException -> ResultWrapper.NetworkError
            is HttpException -> {
                val code = throwable.response()?.code()
                if (code == 401) {
                    NaverLogin.requestNoServiceAuthLogout(NaverNDriveApplication.context)
                    LogoutActionsKt.cancelUniqueWork()
                }
                // Any parse failure or missing body becomes null, which falls back to the HTTP
                // status.
                val responseError = runCatching {
                    throwable.response()?.errorBody()?.string()?.let { respone ->
                        Gson().fromJson(respone, ErrorBodyResponse::class.java)
                    }
                }.getOrNull()
                // For example, a 500 whose body parses with resultCode 1001 yields HttpError(1001,
                // message), while an unparsable body yields HttpError(500, message).
                if (responseError != null && responseError.resultCode != -999) {
                    ResultWrapper.HttpError(responseError.resultCode, throwable.message())
                } else {
                    ResultWrapper.HttpError(throwable.code(), throwable.message())
                }
            }
            else -> ResultWrapper.HttpError()
        }
    }
}
