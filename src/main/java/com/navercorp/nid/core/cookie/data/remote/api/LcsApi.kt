package com.navercorp.nid.core.cookie.data.remote.api

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The B-cookie request; the cookie comes in the answer's Set-Cookie, which the client's response
 * cookie interceptor keeps.
 */
internal interface LcsApi {
    @GET("login/api/bcookie")
    suspend fun requestCookie(@Query("id") id: String): Response<ResponseBody>
}
