/*
 * Pairs optional login info and user info, either of which may be null.
 */
package com.navercorp.nid.login.domain.vo

data class NidLogoutResult (
    val loginInfo: NidLoginInfo?,
    val userInfo: NidUserInfo?
)
