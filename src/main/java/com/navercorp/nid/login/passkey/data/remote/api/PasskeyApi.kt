/*
 * Declares the Retrofit endpoints for passkey registration, enrollment, authentication,
 * verification and eligibility. Most operations come as overload pairs: one variant targets the
 * help path with an m mode and token_help, and the other targets a dedicated path. Every method is
 * suspend and returns a raw Response, so an HTTP error status arrives as a value the caller must
 * check, not as an exception. Content-Type is a defaulted parameter, so callers omit it and pick
 * an overload by the remaining named arguments.
 */
package com.navercorp.nid.login.passkey.data.remote.api

import com.navercorp.nid.login.passkey.data.remote.dto.AuthenticationRequestJsonFromWebResponse
import com.navercorp.nid.login.passkey.data.remote.dto.AuthenticationRequestJsonResponse
import com.navercorp.nid.login.passkey.data.remote.dto.EnrollPasskeyResultResponse
import com.navercorp.nid.login.passkey.data.remote.dto.PasskeyEligibilityResponse
import com.navercorp.nid.login.passkey.data.remote.dto.RegistrationRequestJsonResponse
import com.navercorp.nid.login.passkey.data.remote.dto.VerifyCredentialResultFromWebResponse
import com.navercorp.nid.login.passkey.data.remote.dto.VerifyCredentialResultResponse
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface PasskeyApi {

    /**
     * This is a GET, so mode, token_help and username all travel in the query string.
     */
    @GET("user2/help/passkey")
    suspend fun fetchRegistrationRequestJson(
        @Header("Content-Type") contentType: String = "application/x-www-form-urlencoded",
        @Query("m") mode: String,
        @Query("token_help") tokenHelp: String,
        @Query("username") username: String
    ): Response<RegistrationRequestJsonResponse>

    /**
     * The only parameter is the defaulted header, so a call with no arguments resolves to this
     * overload.
     */
    @POST("nidweb/api/passkey/v1/registration/option")
    suspend fun fetchRegistrationRequestJson(
        @Header("Content-Type") contentType: String = "application/x-www-form-urlencoded",
    ): Response<RegistrationRequestJsonResponse>

    /**
     * Help-path enrollment sends mode and token_help in the query and the credential JSON in the
     * body.
     */
    @POST("user2/help/passkey")
    suspend fun enrollPasskeyCredentials(
        @Header("Content-Type") contentType: String = "application/json",
        @Query("m") mode: String,
        @Query("token_help") tokenHelp: String,
        @Body body: RequestBody
    ): Response<EnrollPasskeyResultResponse>

    /**
     * Passing lang instead of mode and token_help selects this path.
     */
    @POST("nidweb/api/passkey/v1/registration/result")
    suspend fun enrollPasskeyCredentials(
        @Header("Content-Type") contentType: String = "application/json",
        @Query("lang") lang: String,
        @Body body: RequestBody
    ): Response<EnrollPasskeyResultResponse>

    /**
     * Retrofit leaves a null query value out of the URL, so username and clicked can be omitted.
     */
    @POST("login/passkey/auth/options")
    suspend fun fetchAuthenticationRequestJson(
        @Header("Content-Type") contentType: String = "application/x-www-form-urlencoded",
        @Query("svctype") svcType: String,
        @Query("username") username: String?,
        @Query("clicked") clicked: Boolean?
    ): Response<AuthenticationRequestJsonResponse>

    /**
     * Returns a different DTO than the svctype overload, so callers handle two response shapes.
     */
    @POST("user2/help/passkey")
    suspend fun fetchAuthenticationRequestJson(
        @Header("Content-Type") contentType: String = "application/x-www-form-urlencoded",
        @Query("m") mode: String,
        @Query("token_help") tokenHelp: String
    ): Response<AuthenticationRequestJsonFromWebResponse>

    /**
     * Sends the body as-is under a JSON content type, with svctype in the query.
     */
    @POST("login/passkey/auth/result")
    suspend fun verifyCredential(
        @Header("Content-Type") contentType: String = "application/json",
        @Query("svctype") svcType: String,
        @Body body: RequestBody
    ): Response<VerifyCredentialResultResponse>

    /**
     * Help-path verification, which returns the web-flavoured result type rather than the one
     * above.
     */
    @POST("user2/help/passkey")
    suspend fun verifyCredential(
        @Header("Content-Type") contentType: String = "application/json",
        @Query("m") mode: String,
        @Query("token_help") tokenHelp: String,
        @Body body: RequestBody
    ): Response<VerifyCredentialResultFromWebResponse>

    /**
     * action is the only input and goes in the query string.
     */
    @GET("nidweb/api/passkey/v1/nudge/target")
    suspend fun getPasskeyEligibility(
        @Header("Content-Type") contentType: String = "application/json",
        @Query("action") action: String
    ): Response<PasskeyEligibilityResponse>
}
