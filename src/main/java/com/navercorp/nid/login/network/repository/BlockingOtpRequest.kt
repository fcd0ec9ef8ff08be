/*
 * Runs the OTN number request on the IO dispatcher, then stores the reply text and its cookies in
 * the given ResponseData and hands it to the callback. Any throwable on the way goes to the
 * companion's errorHandling instead, so the callback gets no onResult on failure.
 */
package com.navercorp.nid.login.network.repository

import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.api.callback.CommonConnectionCallBack
import com.navercorp.nid.login.api.model.ResponseData
import com.navercorp.nid.login.cookie.NidCookieManager
import com.navercorp.nid.login.network.api.NidApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Response

class BlockingOtpRequest(
    private val responseData: ResponseData,
    private val connectionCallback: CommonConnectionCallBack?,
    private val nidApi: NidApi,
    private val url: String,
    private val clientId: String,
    private val cookie: String,
    private val companion: NidRepository.Companion
) {
    private var callback: CommonConnectionCallBack? = null

    suspend fun invokeSuspend() {
        try {
            callback = connectionCallback
            // Only the network call moves to the IO dispatcher; reading the body and the callback
            // run in the caller's context.
            val response: Response<ResponseBody> = withContext(Dispatchers.IO) {
                nidApi.otnNumber(url, clientId, cookie)
            }

            // Retrofit leaves body() null on a non-2xx reply, so the error body's text is used
            // then; each can be read only once.
            val body = response.body()?.string() ?: response.errorBody()?.string()

            NidLog.d("NidRepository", "registerOTP() | isBlockingMethod | body : $body")

            responseData.mCookieList =
                NidCookieManager.getInstance().getCookieFromHeader(response.headers().toMultimap())
            responseData.setContent(body, response.headers().toMultimap())

            callback?.onResult(responseData)
        } catch (throwable: Throwable) {
            companion.errorHandling(responseData, throwable)
        }
    }
}
