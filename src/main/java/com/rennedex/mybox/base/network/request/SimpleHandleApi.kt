/*
 * Runs a Retrofit call on a dispatcher, IO by default, and folds every outcome into one ApiResult:
 * the body on success, otherwise the code plus the parsed error body, with IOException kept apart
 * from other throwables.
 */
package com.rennedex.mybox.base.network.request

import com.rennedex.mybox.base.network.parser.ErrorBodyParser
import com.rennedex.mybox.base.network.result.ApiResult
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

suspend fun <T> simpleHandleApi(
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
    parser: ErrorBodyParser = ErrorBodyParser(),
    block: suspend () -> Response<T>
): ApiResult<T> = withContext(dispatcher) {
    try {
        val response = block()

        if(response.isSuccessful) {
            ApiResult.success(response.body(), response)
        } else {
            ApiResult.httpError(
                code = response.code(),
                error = parser.parse(response.errorBody()),
                raw = response
            )
        }
    } catch (e: IOException) {
        // IOException is caught before Throwable, so connection and read failures count as network
        // errors and not as unexpected ones.
        ApiResult.networkError(e)
    } catch (t: Throwable) {
        ApiResult.unexpected(t)
    }
}
