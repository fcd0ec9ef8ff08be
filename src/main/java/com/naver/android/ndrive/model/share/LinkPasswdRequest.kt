/*
 * Pairs a share key with a password, both non-null, to form a link password request.
 */
package com.naver.android.ndrive.model.share

data class LinkPasswdRequest(
    val shareKey: String,
    val password: String
)
