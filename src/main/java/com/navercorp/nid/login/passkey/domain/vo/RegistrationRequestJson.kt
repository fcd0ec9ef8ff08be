/*
 * Holds a registration response and exposes its creation options as a JSON string.
 */
package com.navercorp.nid.login.passkey.domain.vo

data class RegistrationRequestJson(
    val status: String,
    val success: Boolean,
    val resultCode: Int,
    val resultMessage: String,
    val username: String,
    val requestId: String,
    val publicKeyCredentialRequestOptions: NidPublicKeyCredentialCreationOptions,
) {
    /**
     * Built again by toJsonString on every read.
     */
    val requestJson: String
        get() = publicKeyCredentialRequestOptions.toJsonString()

    fun isSuccess(): Boolean = success
    /**
     * A resultCode of -9 counts as expired no matter what success holds.
     */
    fun isExpiredSession(): Boolean = resultCode == -9
}
