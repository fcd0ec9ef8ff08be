/*
 * Turns a one-time-number response that has already arrived into cookies, content and headers on
 * the caller's ResponseData, then delivers it to the callback. The blocking variant in this
 * package makes the request itself instead.
 */
package com.navercorp.nid.login.network.repository

import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.api.callback.CommonConnectionCallBack
import com.navercorp.nid.login.api.model.ResponseData
import com.navercorp.nid.login.cookie.NidCookieManager
import okhttp3.ResponseBody
import retrofit2.Response

internal suspend fun nonBlockingOtnNumberTask(
    loginData: Response<ResponseBody>,
    responseData: ResponseData,
    commonConnectionCallback: CommonConnectionCallBack?
) {
    // A null success body, as on non-2xx replies, falls back to the error body; if both are null,
    // data stays null.
    var data: String? = loginData.body()?.string()
    if (data == null) {
        data = loginData.errorBody()?.string()
    }

    NidLog.d(
        "NidRepository",
        "otnNumber() | nonBlockingMethod | body : $data"
    )

    val cookieFromHeader =
        NidCookieManager.getInstance().getCookieFromHeader(loginData.headers().toMultimap())
    responseData.mCookieList = cookieFromHeader

    responseData.setContent(
        data,
        loginData.headers().toMultimap()
    )

    commonConnectionCallback?.onResult(responseData)
}
