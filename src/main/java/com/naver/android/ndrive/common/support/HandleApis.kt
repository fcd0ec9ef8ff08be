/*
 * Runs a Retrofit call in a coroutine and routes its outcome to one of three callbacks: the
 * successful body, a parsed error body, or an I/O failure.
 */
package com.naver.android.ndrive.common.support

import com.google.gson.Gson
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Response
import timber.log.Timber

@Deprecated("API응답이 QA중 갑작스레 변하면서, 호환성을 위해 남겨둔 레거시 코드")
fun <T> handleApiResponse(
    scope: CoroutineScope = CoroutineScope(Dispatchers.IO),
    call: suspend () -> Response<T>,
    onSuccess: suspend (T?) -> Unit,
    onApiError: suspend (ErrorResponse?) -> Unit,
    onNetworkError: suspend (IOException) -> Unit
) {
    // With the default scope nothing outside holds a reference to cancel the launched job.
    scope.launch {
        try {
            val response = call()
            if (response.isSuccessful) {
                onSuccess(response.body())
            } else {
                // Reading the error body can throw IOException, which the outer catch sends to
                // onNetworkError.
                val error = response.errorBody()?.string()
                val pojo: ErrorResponse? = if (error != null) {
                    // Malformed JSON yields a null body, so onApiError is still called.
                    try {
                        Gson().fromJson(error, ErrorResponse::class.java)
                    } catch (e: Exception) {
                        Timber.w("handleApiResponse error body e=%s,", e)
                        null
                    }
                } else null
                onApiError(pojo)
            }
        } catch(e: Exception) {
            // Exceptions thrown by the callbacks also land here; anything that is not an
            // IOException is only logged and no callback runs.
            when (e) {
                is IOException -> {
                    onNetworkError(e)
                }
                else -> {
                    Timber.w("handleApiResponse onFailure e=%s,", e)
                }
            }
        }
    }
}
