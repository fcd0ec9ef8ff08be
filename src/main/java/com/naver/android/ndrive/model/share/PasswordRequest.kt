/*
 * Request body with a single password, which cannot be null.
 */
package com.naver.android.ndrive.model.share

data class PasswordRequest(
    val password: String
)
