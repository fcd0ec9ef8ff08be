package com.navercorp.nid.login.passkey.domain.vo

/**
 * Result of a credential verification, with the raw server fields kept alongside the derived
 * checks.
 */
data class VerifyCredentialResult(
    val result: String,
    val passkeyStatus: PasskeyStatus,
    val status: String,
    val success: Boolean,
    val resultCode: Int,
    val resultMessage: String
) {
    fun isExpiredSession(): Boolean {
        return resultCode == -9
    }

    /**
     * Reads only the success flag; resultCode is not consulted here.
     */
    fun isSuccess(): Boolean {
        return success
    }
}
