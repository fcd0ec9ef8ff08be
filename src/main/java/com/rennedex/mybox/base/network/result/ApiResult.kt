/*
 * Wraps the outcome of a Retrofit call in one immutable value whose status says which optional
 * fields are filled; the companion factories set each case's fields.
 */
package com.rennedex.mybox.base.network.result

import com.rennedex.mybox.base.network.response.ErrorResponse
import java.io.IOException
import retrofit2.Response

data class ApiResult<T>(
    val status: Status,
    val body: T? = null,
    val code: Int? = null,
    val error: ErrorResponse? = null,
    val exception: Throwable? = null,
    val raw: Response<T>? = null
) {
    /**
     * Success and HttpError carry the raw response, while NetworkError and Unexpected carry only
     * an exception.
     */
    enum class Status {
        Success,
        HttpError,
        NetworkError,
        Unexpected,
    }

    val isSuccess: Boolean get() = status == Status.Success

    companion object {
        /**
         * Body may be null even on success, so a true isSuccess does not ensure a body.
         */
        fun <T> success(body: T?, raw: Response<T>) =
            ApiResult(Status.Success, body = body, raw = raw)

        fun <T> httpError(code: Int, error: ErrorResponse?, raw: Response<T>) =
            ApiResult<T>(Status.HttpError, code = code, error = error, raw = raw)

        fun <T> networkError(e: IOException) =
            ApiResult<T>(Status.NetworkError, exception = e)

        fun <T> unexpected(t: Throwable) =
            ApiResult<T>(Status.Unexpected, exception = t)
    }
}
