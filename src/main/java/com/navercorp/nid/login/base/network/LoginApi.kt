/*
 * Declares the Retrofit endpoints for login, logout, token deletion and ID checks. Each call
 * suspends and returns a Retrofit Response, so HTTP error statuses reach the caller as a response
 * to inspect rather than as an exception. Most calls take their parameters from a query map that
 * the caller builds.
 */
package com.navercorp.nid.login.base.network

import com.navercorp.nid.login.data.remote.dto.ConfidentIdList
import com.navercorp.nid.login.data.remote.dto.DeleteToken
import com.navercorp.nid.login.data.remote.dto.IdStatus
import com.navercorp.nid.login.data.remote.dto.LoginResult
import com.navercorp.nid.login.data.remote.dto.LogoutResult
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

internal interface LoginApi {
    /**
     * Retrofit leaves out the X-LOGIN-ENTRYPOINT header when the session key is null.
     */
    @GET("/nidlogin.login")
    suspend fun getLoginResult(
        @Header("Content-Type") contentType: String = "application/json",
        @Header("X-LOGIN-ENTRYPOINT") sessionKey: String?,
        @QueryMap params: Map<String, String>,
    ): Response<LoginResult>

    /**
     * Shares the /naver.oauth path with getLoginResultAndToken, so only the query map tells the
     * two apart; here the body is read as DeleteToken.
     */
    @GET("/naver.oauth")
    suspend fun deleteToken(
        @Header("Content-Type") contentType: String = "application/json",
        @QueryMap params: Map<String, String>,
    ): Response<DeleteToken>

    @GET("/nidlogin.logout")
    suspend fun logout(
        @Header("Content-Type") contentType: String = "application/json",
        @QueryMap params: Map<String, String>,
    ): Response<LogoutResult>

    @GET("/naver.oauth")
    suspend fun getLoginResultAndToken(
        @Header("Content-Type") contentType: String = "application/json",
        @Header("X-LOGIN-ENTRYPOINT") loginEntryPoint: String?,
        @QueryMap query: Map<String, String>,
    ): Response<LoginResult>

    /**
     * The ID list is sent as one string in the idlist query parameter.
     */
    @GET("/login/ext/getSecretIDList")
    suspend fun checkConfidentId(@Query("idlist") confidentId: String): Response<ConfidentIdList>

    /**
     * The only POST here; the caller supplies the already encoded request body.
     */
    @POST("/login/ext/getStatusList")
    suspend fun getIdStatusList(@Body body: RequestBody): Response<List<IdStatus>>
}
