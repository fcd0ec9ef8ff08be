/*
 * Holds the outcome of a passkey credential check, with flags derived from success and resultCode.
 */
package com.navercorp.nid.login.passkey.domain.vo

data class VerifyCredentialResult(
    val result: String,
    val passkeyStatus: PasskeyStatus,
    val status: String,
    val success: Boolean,
    val resultCode: Int,
    val resultMessage: String
) {
    val isExpiredSession: Boolean
        get() = resultCode == -9

    val isSuccess: Boolean
        get() = success
}
