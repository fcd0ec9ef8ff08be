/*
 * Prepares a logout by first removing the NID cookie through the shared cookie manager, then
 * overwriting the repository's last-login id with an empty one and its type with NONE.
 */
package com.navercorp.nid.login.domain.usecase

import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.cookie.NidCookieManager
import com.navercorp.nid.login.domain.repository.LoginRepository

internal class LogoutPreProcessAssociatedWithCredentials(
    private val repository: LoginRepository,
) {
    operator fun invoke() {
        NidCookieManager.getInstance().removeNidCookie()
        repository.saveLastLoginData("", LoginType.NONE)
    }
}
