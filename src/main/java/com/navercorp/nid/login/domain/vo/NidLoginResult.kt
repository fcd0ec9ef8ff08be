/*
 * Bundles the four optional parts of a login response.
 */
package com.navercorp.nid.login.domain.vo

data class NidLoginResult(
    val loginInfo: NidLoginInfo?,
    val userInfo: NidUserInfo?,
    val oauth: NidOAuth?,
    val rsaKey: NidRSAKey?
) {
    /**
     * Only loginInfo or userInfo being null marks failure; null oauth or rsaKey does not.
     */
    val isFailure: Boolean
        get() = loginInfo == null || userInfo == null
}
