/*
 * Carries a parsed authentication response and rebuilds the request options JSON string from the
 * nested options object on every access of requestJson.
 */
package com.navercorp.nid.login.passkey.domain.vo

data class AuthenticationRequestJson(
    val passkeyStatus: PasskeyStatus,
    val status: String,
    val success: Boolean,
    val resultCode: Int,
    val resultMessage: String,
    val username: String,
    val requestId: String,
    val publicKeyCredentialRequestOptions: NidPublicKeyCredentialRequestOptions
) {
    /**
     * The request options serialized as a JSON string.
     */
    val requestJson: String
        get() = publicKeyCredentialRequestOptions.toJsonString()

    /**
     * True only when resultCode equals -9, regardless of the success flag.
     */
    val isExpiredSession: Boolean
        get() = resultCode == -9

    val isSuccess: Boolean
        get() = success
}
