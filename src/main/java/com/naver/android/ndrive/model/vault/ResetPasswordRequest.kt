/*
 * Pairs a password with a session key in one request; both are required, non-null strings.
 */
package com.naver.android.ndrive.model.vault

data class ResetPasswordRequest(
    val password: String,
    val sessionKey: String
)
