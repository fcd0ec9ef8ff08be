/*
 * Looks up whether a user has agreed to external services. The request runs on the IO dispatcher
 * via safeApiCall, which passes API_SERVER as the server type and returns a ResultWrapper.
 */
package com.naver.android.ndrive.repository

import com.naver.android.ndrive.api.ApiExternalServiceApis
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.common.support.safeApiCall
import com.naver.android.ndrive.common.support.utils.DefaultDispatcher
import com.naver.android.ndrive.common.support.utils.DispatcherProvider
import com.naver.android.ndrive.model.user.ExternalServiceAgreeResponse
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.rennedex.mybox.base.network.di.ApiRetrofitModule

class ApiExternalServiceRepository(
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcher.INSTANCE,
) {
    /**
     * The api field is declared var, so it can be replaced after construction, and each call uses
     * whichever instance is set at that moment.
     */
    var api : ApiExternalServiceApis = ApiRetrofitModule.retrofitUA().create(ApiExternalServiceApis::class.java)

    suspend fun getExternalServiceAgreement(userId: String): ResultWrapper<ExternalServiceAgreeResponse> = safeApiCall(dispatcherProvider.io, ErrorDialogHelper.ServerType.API_SERVER) {
        api.getExternalServiceAgree(userId)
    }
}
