/*
 * Declares for Retrofit the single POST that asks the sign-in server to verify the user
 * environment. The session cookie and user agent go as headers, and the session key, verify type
 * and redirect URI go as query parameters.
 */
package com.navercorp.nid.login.ure.data.remote.api

import com.navercorp.nid.login.ure.data.remote.dto.VerificationRequestResult
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/** The user-environment verification on the sign-in server: the session's cookie and the device's data. */
internal interface UreApi {
    /**
     * The call suspends until the reply arrives; Retrofit's Response keeps the HTTP status and
     * gives a null body on a failed status instead of throwing.
     */
    @POST("login/api/ure/verification")
    suspend fun requestUreVerification(
        @Header("Cookie") nidCookie: String,
        @Header("User-Agent") userAgent: String,
        @Query("session_key") sessionKey: String,
        @Query("verify_type") verifyType: String,
        @Query("redirect_uri") redirectUri: String,
        @Body body: RequestBody,
    ): Response<VerificationRequestResult>
}
