package com.navercorp.nid.browser.base.network

import com.navercorp.nid.browser.data.remote.model.NidWebBrowserOAuthResponse
import retrofit2.Response
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The one request of the sign-in web view: exchanging the login token that the page hands over
 * for the login result and its OAuth token.
 */
interface NidWebBrowserApi {
    @FormUrlEncoded
    @POST("/naver.oauth")
    suspend fun getLoginResult(
        @FieldMap body: Map<String, String>,
    ): Response<NidWebBrowserOAuthResponse>
}
