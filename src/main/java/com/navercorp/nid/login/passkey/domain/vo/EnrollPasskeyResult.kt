/*
 * Holds an enrollment response; the success flag and the -9 result-code check are exposed as two
 * independent properties.
 */
package com.navercorp.nid.login.passkey.domain.vo

data class EnrollPasskeyResult(
    val result: String,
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
