/*
 * Adapts Retrofit's callback into three outcomes for response models that carry their own result
 * status. A successful result goes to onResponse, a canceled call to onCancel, and every other
 * outcome to onFailure with a code and message. Transport errors, null bodies, failed results and
 * HTTP error bodies each take their code from a different source. An authentication failure also
 * requests logout and cancels unique background work before the failure is reported.
 */
package com.naver.android.ndrive.api

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.model.DriveApiResponse
import com.naver.android.ndrive.model.ErrorBodyResponse
import com.naver.android.ndrive.transfer.worker.LogoutActionsKt
import com.rennedex.mybox.base.login.NaverLogin
import kotlin.io.use
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

abstract class DriveApiCallback<T : DriveApiResponse> : Callback<T> {
    abstract fun onResponse(result: T)

    abstract fun onFailure(
        code: Int,
        message: String?,
    )

    /**
     * Does nothing by default, so a canceled call produces no callback at all unless a subclass
     * overrides this.
     */
    open fun onCancel() {}

    override fun onFailure(
        call: Call<T>,
        throwable: Throwable,
    ) {
        // A canceled call reaches onCancel; other transport failures report -100 with the throwable message.
        if (call.isCanceled) {
            onCancel()
            return
        }
        Timber.w(throwable, "Response failed.\nURL=%s\nThrowable=%s", call.request().url, throwable.toString())
        onFailure(-100, throwable.message)
    }

    override fun onResponse(
        call: Call<T>,
        response: Response<T>,
    ) {
        // Checked again on the response path, so a canceled call never reaches onResponse or
        // onFailure from here.
        if (call.isCanceled) {
            onCancel()
            return
        }

        if (response.isSuccessful) {
            val result = response.body()
            when {
                // A null body is logged and reported through onFailure with the HTTP status.
                result == null -> {
                    Timber.w("Response body is null.\nURL=%s", call.request().url)
                    onFailure(response.code(), response.message())
                }

                result.isSuccess -> {
                    onResponse(result)
                }

                // Logout is requested and unique work canceled before onFailure runs. The subclass
                // therefore sees the auth failure only after these steps have been started.
                result.isAuthFailed -> {
                    NaverLogin.requestNoServiceAuthLogout(NaverNDriveApplication.context)
                    LogoutActionsKt.cancelUniqueWork()
                    onFailure(result.codeInt, result.message)
                }

                else -> {
                    onFailure(result.codeInt, result.message)
                }
            }
        } else {
            try {
                // For an HTTP error, the body is parsed as ErrorBodyResponse and its resultCode
                // and resultMessage are reported; use closes the body afterwards. A missing error
                // body falls back to the HTTP code and message.
                response.errorBody()?.use {
                    val json = it.string()
                    val objectType = object : TypeToken<ErrorBodyResponse>() {}.type
                    val dataObj = Gson().fromJson<ErrorBodyResponse>(json, objectType)

                    onFailure(dataObj.resultCode, dataObj.resultMessage)
                } ?: onFailure(response.code(), response.message())
            } catch (e: Exception) {
                // Any failure while reading or parsing the error body falls back to the HTTP
                // status code and message.
                Timber.w(
                    "DriveApi errorBody parsing error .\nURL=%s\nException=%s",
                    call.request().url, e.message
                )
                onFailure(response.code(), response.message())
            }
        }
    }
}
