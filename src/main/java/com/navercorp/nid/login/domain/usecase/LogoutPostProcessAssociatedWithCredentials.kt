/*
 * After logout, resets the stored failure type to NONE and saves the logout response's user and
 * login info as the current result. It then clears the last successful id and removes the NID
 * cookie.
 */
package com.navercorp.nid.login.domain.usecase

import com.navercorp.nid.login.api.model.LoginFailType
import com.navercorp.nid.login.cookie.NidCookieManager
import com.navercorp.nid.login.domain.repository.LoginRepository
import com.navercorp.nid.login.domain.vo.NidLoginInfo
import com.navercorp.nid.login.domain.vo.NidUserInfo

class LogoutPostProcessAssociatedWithCredentials(
    private val loginRepository: LoginRepository
) {
    operator fun invoke(userInfo: NidUserInfo, loginInfo: NidLoginInfo) {
        loginRepository.saveLastLoginFailed(LoginFailType.NONE)
        loginRepository.saveNidLoginResult(userInfo, loginInfo)
        loginRepository.saveLastLoginSuccessId("")
        NidCookieManager.getInstance().removeNidCookie()
    }
}
