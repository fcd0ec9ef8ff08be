/*
 * Moshi models for the JSON body of a passkey registration request response. A status envelope
 * wraps a result that holds a username, a requestId and WebAuthn public key credential creation
 * options, nested down to relying party, user, algorithm and authenticator selection entries.
 * Moshi builds each adapter at build time because generateAdapter is true. @Json names set the
 * JSON keys, so resultMsg fills resultMessage.
 */
package com.navercorp.nid.login.passkey.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every envelope field is nullable, so absent or null keys decode to null. Nothing here checks
 * that success, resultCode and result agree.
 */
@JsonClass(generateAdapter = true)
data class RegistrationRequestJsonResponse(

    @Json(name = "result")
    val result: Options?,

    @Json(name = "status")
    val status: String?,

    @Json(name = "success")
    val success: Boolean?,

    @Json(name = "resultCode")
    val resultCode: Int?,

    @Json(name = "resultMsg")
    val resultMessage: String?,
) {
    /**
     * publicKeyCredentialCreationOptions is non-nullable, so the generated adapter throws
     * JsonDataException when it is missing or null, and the whole response fails to parse.
     */
    @JsonClass(generateAdapter = true)
    data class Options(
        @Json(name = "username")
        val username: String?,
        @Json(name = "requestId")
        val requestId: String?,
        @Json(name = "publicKeyCredentialCreationOptions")
        val publicKeyCredentialCreationOptions: PublicKeyCredentialCreationOptionsResponse
    )

    /**
     * challenge and user id stay as the raw JSON strings, and no decoding happens in these models.
     */
    @JsonClass(generateAdapter = true)
    data class PublicKeyCredentialCreationOptionsResponse(
        @Json(name = "rp")
        val rp: PublicKeyCredentialRpEntityResponse?,
        @Json(name = "user")
        val user: PublicKeyCredentialUserEntityResponse?,
        @Json(name = "challenge")
        val challenge: String?,
        @Json(name = "pubKeyCredParams")
        val pubKeyCredParams: List<PublicKeyCredentialParametersResponse>?,
        @Json(name = "timeout")
        val timeout: Long?,
        @Json(name = "excludeCredentials")
        val excludeCredentials: List<PublicKeyCredentialDescriptorResponse>?,
        @Json(name = "authenticatorSelection")
        val authenticatorSelection: AuthenticatorSelectionCriteriaResponse?,
        @Json(name = "hints")
        val hints: List<String>?,
        @Json(name = "attestation")
        val attestation: String?,
        @Json(name = "attestationFormats")
        val attestationFormats: List<String>?,
        @Json(name = "extensions")
        val extensions: AuthenticationExtensionsClientInputsResponse?
    )

    /**
     * alg is a signed Long, so negative algorithm identifiers decode unchanged.
     */
    @JsonClass(generateAdapter = true)
    data class PublicKeyCredentialParametersResponse(
        @Json(name = "type")
        val type: String?,
        @Json(name = "alg")
        val alg: Long?
    )

    @JsonClass(generateAdapter = true)
    data class PublicKeyCredentialRpEntityResponse(
        @Json(name = "name")
        val name: String?,
        @Json(name = "id")
        val id: String?
    )

    @JsonClass(generateAdapter = true)
    data class PublicKeyCredentialUserEntityResponse(
        @Json(name = "name")
        val name: String?,
        @Json(name = "id")
        val id: String?,
        @Json(name = "displayName")
        val displayName: String?
    )

    /**
     * residentKey and requireResidentKey are kept side by side as received, and no value is
     * derived from the other.
     */
    @JsonClass(generateAdapter = true)
    data class AuthenticatorSelectionCriteriaResponse(
        @Json(name = "authenticatorAttachment")
        val authenticatorAttachment: String?,
        @Json(name = "residentKey")
        val residentKey: String?,
        @Json(name = "requireResidentKey")
        val requireResidentKey: Boolean?,
        @Json(name = "userVerification")
        val userVerification: String?,
    )
}
