/*
 * The response model for a passkey authentication request. The outer object carries status,
 * success, a result code and message, and a result holding the username, the request id and the
 * options that passkey sign-in needs. The nested options object refers to descriptor and extension
 * types declared elsewhere in the package. Adapters registered with Moshi read and write each
 * level separately.
 */
package com.navercorp.nid.login.passkey.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field is nullable, so a body missing any of them still parses; callers check success
 * themselves.
 */
@JsonClass(generateAdapter = true)
data class AuthenticationRequestJsonResponse(

    @Json(name = "result")
    val result: Options?,

    @Json(name = "status")
    val status: Int?,

    @Json(name = "success")
    val success: Boolean?,

    @Json(name = "resultCode")
    val resultCode: Int?,

    @Json(name = "resultMsg")
    val resultMessage: String?,
) {
    /**
     * The body of the "result" key. requestId and username travel alongside the request options,
     * not inside them.
     */
    @JsonClass(generateAdapter = true)
    data class Options(
        @Json(name = "username")
        val username: String?,
        @Json(name = "requestId")
        val requestId: String?,
        @Json(name = "publicKeyCredentialRequestOptions")
        val publicKeyCredentialRequestOptions: PublicKeyCredentialRequestOptionsResponse?,
    )

    /**
     * Field names follow the WebAuthn PublicKeyCredentialRequestOptions dictionary.
     */
    @JsonClass(generateAdapter = true)
    data class PublicKeyCredentialRequestOptionsResponse(
        @Json(name = "challenge")
        val challenge: String?,
        @Json(name = "timeout")
        val timeout: Long?,
        @Json(name = "rpId")
        val rpId: String?,
        @Json(name = "allowCredentials")
        val allowCredentials: List<PublicKeyCredentialDescriptorResponse>?,
        @Json(name = "userVerification")
        val userVerification: String?,
        @Json(name = "extensions")
        val extensions: AuthenticationExtensionsClientInputsResponse?,
    )
}
