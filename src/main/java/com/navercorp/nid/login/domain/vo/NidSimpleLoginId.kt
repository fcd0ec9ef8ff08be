/*
 * Carries one account's full id, login state, token presence and token creation time.
 */
package com.navercorp.nid.login.domain.vo

data class NidSimpleLoginId(
    val fullId: String,
    val isLoggedIn: Boolean,
    val hasSimpleLoginToken: Boolean,
    val tokenCreatedTimeStamp: Long
)
