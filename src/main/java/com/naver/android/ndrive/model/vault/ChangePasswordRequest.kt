/*
 * Holds the old and new vault passwords together in one immutable value.
 */
package com.naver.android.ndrive.model.vault

data class ChangePasswordRequest(
        val oldPassword: String,
        val password: String
)
