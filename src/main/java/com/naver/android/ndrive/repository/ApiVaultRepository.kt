/*
 * Wraps each remote vault endpoint (password setup, change, removal, verification and reset, file
 * and EXIF lookup, folder listing) in a suspend function. Each method builds its arguments or a
 * small request body, then hands the call to safeApiCall with the io dispatcher and the API_SERVER
 * type, and returns that ResultWrapper as is. No state is shared between calls except the api
 * client and the dispatcher provider, so the methods can be called in any order.
 */
package com.naver.android.ndrive.repository

import androidx.compose.runtime.internal.StabilityInferred
import com.naver.android.ndrive.api.ApiVaultApis
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.common.support.safeApiCall
import com.naver.android.ndrive.common.support.utils.DefaultDispatcher
import com.naver.android.ndrive.common.support.utils.DispatcherProvider
import com.naver.android.ndrive.model.SimpleResponse
import com.naver.android.ndrive.model.file.GetFileResponse
import com.naver.android.ndrive.model.file.GetResourceKeyByPathResponse
import com.naver.android.ndrive.model.file.ListFileResponse
import com.naver.android.ndrive.model.share.PasswordRequest
import com.naver.android.ndrive.model.vault.ChangePasswordRequest
import com.naver.android.ndrive.model.vault.GetVaultExifResult
import com.naver.android.ndrive.model.vault.GetVaultVideoExifResult
import com.naver.android.ndrive.model.vault.InfoResponse
import com.naver.android.ndrive.model.vault.ResetPasswordRequest
import com.naver.android.ndrive.model.vault.UserVerificationResult
import com.naver.android.ndrive.model.vault.VerifyResponse
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.rennedex.mybox.base.network.di.ApiRetrofitModule

/**
 * Passing another DispatcherProvider changes the io dispatcher that every method below runs on;
 * the default is DefaultDispatcher.INSTANCE.
 */
@StabilityInferred(parameters = 0)
class ApiVaultRepository(
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcher.INSTANCE
) {
    /**
     * Built once per repository from retrofitUSA. Because it is a var, it can be reassigned after
     * construction, and every later call then goes through the new client.
     */
    var api: ApiVaultApis = ApiRetrofitModule.retrofitUSA().create(ApiVaultApis::class.java)

    suspend fun activate(password: String): ResultWrapper<SimpleResponse> {
        // Every method repeats this pattern: dispatcherProvider.io and ServerType.API_SERVER go to
        // safeApiCall, and the lambda holds only the single api call.
        return safeApiCall(dispatcherProvider.io, ErrorDialogHelper.ServerType.API_SERVER) {
            // The raw password is wrapped in PasswordRequest, the same body type that deactivate
            // and verify send.
            api.activate(PasswordRequest(password))
        }
    }

    suspend fun change(old: String, new: String): ResultWrapper<VerifyResponse> {
        return safeApiCall(dispatcherProvider.io, ErrorDialogHelper.ServerType.API_SERVER) {
            // ChangePasswordRequest takes its arguments by position, so old must come before new;
            // swapping them still compiles because both are String.
            api.change(ChangePasswordRequest(old, new))
        }
    }

    suspend fun deactivate(password: String): ResultWrapper<VerifyResponse> {
        return safeApiCall(dispatcherProvider.io, ErrorDialogHelper.ServerType.API_SERVER) {
            api.deactivate(PasswordRequest(password))
        }
    }

    suspend fun getExif(resourceKey: String): ResultWrapper<GetVaultExifResult> {
        return safeApiCall(dispatcherProvider.io, ErrorDialogHelper.ServerType.API_SERVER) {
            api.getExif(resourceKey)
        }
    }

    suspend fun getFile(resourceKey: String): ResultWrapper<GetFileResponse> {
        return safeApiCall(dispatcherProvider.io, ErrorDialogHelper.ServerType.API_SERVER) {
            api.getFile(resourceKey)
        }
    }

    /**
     * Takes no arguments and sends no request body.
     */
    suspend fun getPasswordTryCount(): ResultWrapper<SimpleResponse> {
        return safeApiCall(dispatcherProvider.io, ErrorDialogHelper.ServerType.API_SERVER) {
            api.getPasswordTryCount()
        }
    }

    suspend fun getResourceKeyByPath(path: String): ResultWrapper<GetResourceKeyByPathResponse> {
        return safeApiCall(dispatcherProvider.io, ErrorDialogHelper.ServerType.API_SERVER) {
            api.getResourceKeyByPath(path)
        }
    }

    /**
     * The accessToken is passed to the api as is; reset later sends a token of the same name
     * inside its request body.
     */
    suspend fun getVerificationResult(accessToken: String): ResultWrapper<UserVerificationResult> {
        return safeApiCall(dispatcherProvider.io, ErrorDialogHelper.ServerType.API_SERVER) {
            api.getVerificationResult(accessToken)
        }
    }

    suspend fun getVideoExif(resourceKey: String): ResultWrapper<GetVaultVideoExifResult> {
        return safeApiCall(dispatcherProvider.io, ErrorDialogHelper.ServerType.API_SERVER) {
            api.getVideoExif(resourceKey)
        }
    }

    suspend fun info(): ResultWrapper<InfoResponse> {
        return safeApiCall(dispatcherProvider.io, ErrorDialogHelper.ServerType.API_SERVER) {
            api.info()
        }
    }

    /**
     * resourceKey, sort, order, offset and limit are required; the options and field default to
     * null and are passed through as null.
     */
    suspend fun list(
        resourceKey: String,
        resourceOption: String? = null,
        fileOption: String? = null,
        sort: String,
        order: String,
        offset: Int,
        limit: Int,
        field: String? = null,
    ): ResultWrapper<ListFileResponse> {
        // Arguments are forwarded in the same positional order as api.list. Sort and order are
        // both String, so a swap here would compile and still reach the server.
        return safeApiCall(dispatcherProvider.io, ErrorDialogHelper.ServerType.API_SERVER) {
            api.list(resourceKey, resourceOption, fileOption, sort, order, offset, limit, field)
        }
    }

    suspend fun reset(accessToken: String, password: String): ResultWrapper<SimpleResponse> {
        return safeApiCall(dispatcherProvider.io, ErrorDialogHelper.ServerType.API_SERVER) {
            // The token and the new password go to ResetPasswordRequest by position, token first.
            api.reset(ResetPasswordRequest(accessToken, password))
        }
    }

    /**
     * Verify answers with VerifyResponse, like change and deactivate, whereas activate and reset
     * return SimpleResponse.
     */
    suspend fun verify(password: String): ResultWrapper<VerifyResponse> {
        return safeApiCall(dispatcherProvider.io, ErrorDialogHelper.ServerType.API_SERVER) {
            api.verify(PasswordRequest(password))
        }
    }
}
