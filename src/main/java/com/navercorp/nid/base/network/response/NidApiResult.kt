/*
 * Models the outcome of an API call as one of three cases: a non-null decoded body, an HTTP-level
 * failure, or a thrown error.
 */
package com.navercorp.nid.base.network.response

import androidx.annotation.Keep

@Keep
sealed interface NidApiResult<out T> {

    @Keep
    class Success<out T : Any>(val data: T) : NidApiResult<T>

    @Keep
    class Failure<out T>(val statusCode: Int, val message: String?, val errorBody: String?) : NidApiResult<T>

    @Keep
    class Exception<out T>(val e: Throwable) : NidApiResult<T>
}
