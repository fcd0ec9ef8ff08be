/*
 * Holds a server error body and derives an integer code and a non-null message from it.
 */
package com.naver.android.ndrive.model

import android.text.TextUtils

data class ErrorBodyResponse(
    val resultcode: String? = null,
    val code: Int?,
    val message: String? = null,
) {
    /**
     * Example: "42" gives 42, while "E1", or digits that overflow Int, fall back to code, then to
     * -999.
     */
    val resultCode: Int
        get() = if (resultcode != null && !TextUtils.isDigitsOnly(resultcode)) {
            code ?: -999
        } else if (resultcode != null) {
            resultcode.toIntOrNull() ?: code ?: -999
        } else {
            code ?: -999
        }

    val resultMessage: String
        get() = message ?: ""
}
