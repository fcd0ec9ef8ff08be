/*
 * Turns any Throwable into an EntityThrowable with a code and message. For HTTP failures, the
 * error body is read as a string and findError matches it against several error body models. If
 * none matches, the HTTP status and exception message are used. Other exceptions get fixed
 * negative codes, and an existing EntityThrowable is returned unchanged.
 */
package com.rennedex.mybox.base.network.error

import com.rennedex.mybox.base.network.ktx.jsonParser
import com.rennedex.mybox.base.network.ktx.stringClone
import com.rennedex.mybox.base.network.result.EntityThrowable
import retrofit2.HttpException
import java.io.IOException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

// Tries each known error body format in turn and returns the first (code, message) found
fun String.findError(): Pair<Any, String>? {
    // A body that fails to decode as one model is caught here and becomes null, so the next model
    // is tried.
    return kotlin.runCatching {
        // Requiring a code above 0 rejects bodies that decode only through defaults, such as one
        // with no code field, which gives 0.
        jsonParser.decodeFromString<ErrorDriveApiModel>(this)
            .takeIf { it.code > 0 }
            ?.run { Pair(code, message) }
    }.getOrNull() ?: kotlin.runCatching {
        jsonParser.decodeFromString<ErrorPhotoApiModel>(this)
            .takeIf { it.resultcode > 0 }
            ?.run { Pair(resultcode, message) }
    }.getOrNull() ?: kotlin.runCatching {
        jsonParser.decodeFromString<ErrorGatewayApiModel>(this)
            .takeIf { it.errorCode > 0 }
            ?.run { Pair(errorCode, errorMessage) }
    }.getOrNull() ?: kotlin.runCatching {
        // This model's code is a String, which is why the pair's first element is typed Any.
        jsonParser.decodeFromString<ErrorPhotoV1ApiModel>(this)
            .takeIf { it.code.isNotBlank() && it.description.isNotBlank() }
            ?.run { Pair(code, description) }
    }.getOrNull() ?: kotlin.runCatching {
        jsonParser.decodeFromString<ErrorNIDApiModel>(this)
            .takeIf { it.status > 0 }
            ?.run { Pair(status, error) }
    }.getOrNull()
}

// 예외처리 처리시 예외 메시지 조건
fun Throwable.getMessageEx(): String = message?.takeIf { it.isNotBlank() } ?: this::class.java.simpleName

/**
 * SocketTimeoutException is an IOException, so its branch must stay ahead of the IOException one
 * to get code -3 rather than -4.
 */
fun Throwable.toApiThrowable(): EntityThrowable = when (this) {
    is HttpException -> {
        val defaultCode = this.response()?.code() ?: -1
        val defaultMessage = this.getMessageEx()
        val error = this.response()?.errorBody()
            ?.let { it.stringClone() }
            ?.orEmpty() ?: ""

        error.findError()?.let {
            EntityThrowable(code = it.first, message = it.second, cause = this)
        } ?: EntityThrowable(defaultCode, defaultMessage, this)
    }

    is EntityThrowable -> this

    // code가 정해진 에러처리

    // IOException
    is SocketTimeoutException -> EntityThrowable(-3, this.getMessageEx(), this)
    is IOException -> EntityThrowable(-4, this.getMessageEx(), this)
    is CancellationException -> EntityThrowable(-5, this.getMessageEx(), this)

    // UnKnown
    else -> EntityThrowable(-1, this.getMessageEx(), this)
}
