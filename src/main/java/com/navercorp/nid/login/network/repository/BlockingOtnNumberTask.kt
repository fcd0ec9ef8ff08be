/*
 * Runs the one-time-number request on the IO dispatcher, then writes the reply's text, cookies and
 * headers into the given ResponseData and hands it to the optional callback. Any throwable goes to
 * errorHandling instead, and the callback is not reached in that case.
 */
package com.navercorp.nid.login.network.repository

import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.api.callback.CommonConnectionCallBack
import com.navercorp.nid.login.api.model.ResponseData
import com.navercorp.nid.login.cookie.NidCookieManager
import com.navercorp.nid.login.network.api.NidApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun NidRepository.Companion.blockingOtnNumberTask(
    responseData: ResponseData,
    commonConnectionCallback: CommonConnectionCallBack?,
    nidApi: NidApi,
    clientId: String,
    clientSecret: String,
    sessionKey: String
) {
    try {
        // withContext suspends the caller until the IO call finishes, so the lines below always
        // work on a completed response.
        val requestData = withContext(Dispatchers.IO) {
            OtnNumberCoroutine(
                nidApi,
                clientId,
                clientSecret,
                sessionKey
            )
        }

        var data: String? = requestData.body()?.string()
        // Retrofit leaves body() null for non-success replies, so the error payload is read
        // instead; if both are null, data stays null.
        if (data == null) {
            data = requestData.errorBody()?.string()
        }

        NidLog.d("NidRepository", "otnNumber() | isBlockingMethod | body : $data")

        responseData.mCookieList =
            NidCookieManager.getInstance()
                .getCookieFromHeader(requestData.headers().toMultimap())
        responseData.setContent(data, requestData.headers().toMultimap())
        commonConnectionCallback?.onResult(responseData)
    } catch (e: Throwable) {
        errorHandling(responseData, e)
    }
}
