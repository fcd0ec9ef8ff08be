package com.naver.android.ndrive.common.support

sealed class ResultWrapper<out T> {
    data class Success<out T>(val result: T?): ResultWrapper<T>()
    data class ApiError<out T>(val code: Int, val result: T?): ResultWrapper<T>()
    /**
     * Defaults to -999 when no status code is supplied.
     */
    data class HttpError(val code: Int = -999, val message: String? = null): ResultWrapper<Nothing>()
    object NetworkError: ResultWrapper<Nothing>()
}
