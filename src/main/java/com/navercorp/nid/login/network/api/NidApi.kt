/*
 * Declares the login HTTP GET endpoints as Retrofit suspend calls and builds a client for them.
 * Every call sends a User-Agent header and an optional Cookie header. Most calls take their full
 * request address through @Url, while checkConfidentId and refreshCookie use fixed paths under the
 * base URL. Replies come back as Retrofit Response objects holding a raw ResponseBody, except the
 * confident-id check, which Gson parses into CheckConfidentIdDto.
 */
package com.navercorp.nid.login.network.api

import com.navercorp.nid.core.network.interceptor.NidResponseCookieInterceptor
import com.navercorp.nid.login.LoginDefine
import com.navercorp.nid.login.network.model.CheckConfidentIdDto
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Url
import java.util.concurrent.TimeUnit

/**
 * 로그인 네트워크 통신을 위한 인터페이스
 */
interface NidApi {

    /**
     * The IDs travel as one idlist query string, and the JSON reply is parsed into
     * CheckConfidentIdDto.
     */
    @GET("login/ext/getSecretIDList")
    suspend fun checkConfidentId(
        @Header("User-Agent") userAgent: String,
        @Header("Cookie") cookie: String?,
        @Query("idlist") idlist: String
    ) : Response<CheckConfidentIdDto>

    /**
     * The whole address comes in url, and Retrofit leaves out the X-LOGIN-ENTRYPOINT header when
     * loginEntryPoint is null.
     */
    @GET
    suspend fun getTokenLogin(
        @Url url: String,
        @Header("User-Agent") userAgent: String,
        @Header("Cookie") cookie: String?,
        @Header("X-LOGIN-ENTRYPOINT") loginEntryPoint: String?
    ) : Response<ResponseBody>

    @GET
    suspend fun loginByToken(
        @Url url: String,
        @Header("User-Agent") userAgent: String,
        @Header("Cookie") cookie: String?,
        @Header("X-LOGIN-ENTRYPOINT") loginEntryPoint: String?
    ) : Response<ResponseBody>

    @GET
    suspend fun loginBySnsToken(
        @Url url: String,
        @Header("User-Agent") userAgent: String,
        @Header("Cookie") cookie: String?,
        @Header("X-LOGIN-ENTRYPOINT") loginEntryPoint: String?
    ) : Response<ResponseBody>

    /**
     * There is no entry-point header here, so only the cookie and user agent go with the request.
     */
    @GET
    suspend fun deleteToken(
        @Url url: String,
        @Header("User-Agent") userAgent: String,
        @Header("Cookie") cookie: String?
    ) : Response<ResponseBody>

    @GET
    suspend fun registerOTP(
        @Url url: String,
        @Header("User-Agent") userAgent: String,
        @Header("Cookie") cookie: String?
    ) : Response<ResponseBody>

    @GET
    suspend fun auth2nd(
        @Url url: String,
        @Header("User-Agent") userAgent: String,
        @Header("Cookie") cookie: String?
    ) : Response<ResponseBody>

    @GET
    suspend fun login(
        @Url url: String,
        @Header("User-Agent") userAgent: String,
        @Header("Cookie") cookie: String?,
        @Header("X-LOGIN-ENTRYPOINT") loginEntryPoint: String?
    ) : Response<ResponseBody>

    @GET
    suspend fun logout(
        @Url url: String,
        @Header("User-Agent") userAgent: String,
        @Header("Cookie") cookie: String?
    ) : Response<ResponseBody>

    /**
     * level and svc have defaults, so callers normally pass only the cookie, the two timestamps
     * and the nullable extras, and null key, refresh_reason or device_id are dropped from the
     * query.
     */
    @GET("login/api/appenv")
    suspend fun refreshCookie(
        @Header("User-Agent") userAgent: String,
        @Header("Cookie") cookie: String?,
        @Query("level") level: String = "1",
        @Query("svc") svc: String = LoginDefine.SVC,
        @Query("last_req_timestamp") lastReqTimestamp: String,
        @Query("now_timestamp") nowTimestamp: String,
        @Query("key") key: String?,
        @Query("refresh_reason") refreshReason: String?,
        @Query("device_id") deviceId: String?
    ) : Response<ResponseBody>

    @GET
    suspend fun otnNumber(
        @Url url: String,
        @Header("User-Agent") userAgent: String,
        @Header("Cookie") cookie: String?
    ) : Response<ResponseBody>

    companion object Factory {
        // timeout is in milliseconds and is used for both the read and the connect limit, so 10000
        // gives ten seconds each; every call builds a new client and a new Retrofit instance.
        fun create(timeout: Int = LoginDefine.TIMEOUT): NidApi {
            val client = OkHttpClient().newBuilder()
                .readTimeout(timeout.toLong(), TimeUnit.MILLISECONDS)
                .connectTimeout(timeout.toLong(), TimeUnit.MILLISECONDS)
                .addInterceptor(NidResponseCookieInterceptor())
                .build()

            // The Gson converter turns JSON into CheckConfidentIdDto, while ResponseBody results
            // pass through unparsed.
            val retrofit = Retrofit.Builder()
                .baseUrl("https://account.example/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()

            return retrofit.create(NidApi::class.java)
        }
    }
}
