/*
 * Turns an already received OTN response into ResponseData and passes it to the callback. The text
 * comes from the body, or from the error body on a non-2xx reply, and cookies come from the
 * headers.
 */
package com.navercorp.nid.login.network.repository

import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.api.callback.CommonConnectionCallBack
import com.navercorp.nid.login.api.model.ResponseData
import com.navercorp.nid.login.cookie.NidCookieManager
import okhttp3.ResponseBody
import retrofit2.Response

class NonBlockingOtpResponse(
    private val response: Response<ResponseBody>,
    private val responseData: ResponseData,
    private val callback: CommonConnectionCallBack?
) {
    operator fun invoke() {
        val result = response.body()?.string() ?: response.errorBody()?.string()
        NidLog.d("NidRepository", "registerOTP() | nonBlockingMethod | body : $result")

        responseData.mCookieList =
            NidCookieManager.getInstance().getCookieFromHeader(response.headers().toMultimap())
        responseData.setContent(result, response.headers().toMultimap())

        // Nothing here catches a throw, so it reaches the caller.
        callback?.onResult(responseData)
    }
}
