package com.naver.android.ndrive.api

import java.io.IOException
import kotlin.Pair
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class CloudCallback<T> : Callback<T> {
    abstract fun onSuccess(response: T)

    abstract fun onFail(
        code: Int,
        message: String?,
    )

    /**
     * Maps transport failures to codes: -2 when the call was canceled, 90006 for I/O errors, -1
     * for anything else. Cancel is checked first because a canceled call usually fails with an
     * IOException.
     */
    override fun onFailure(
        call: Call<T>,
        throwable: Throwable,
    ) {
        val result =
            when {
                call.isCanceled -> Pair(-2, "call canceled. $throwable")
                throwable is IOException -> Pair(90006, "network error. $throwable")
                else -> Pair(-1, "onFailure : $throwable")
            }
        onFail(result.first, result.second)
    }

    override fun onResponse(
        call: Call<T>,
        response: Response<T>,
    ) {
        // A null body is reported as -1 only for a successful response, so an error response reports
        // its HTTP code, and error bodies are never read.
        if (response.isSuccessful && response.body() == null) {
            onFail(-1, "Response is null.")
            return
        }
        if (response.isSuccessful) {
            // The non-null assertion holds because the null case returned above.
            onSuccess(response.body()!!)
        } else {
            onFail(response.code(), response.message())
        }
    }
}
