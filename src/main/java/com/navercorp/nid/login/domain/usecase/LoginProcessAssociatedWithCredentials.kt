/*
 * Records the outcome of a credential login in the repository: the login result, the last failure
 * type, the last login id and type, the last successful id, the single sign-on state and the
 * request refresh time.
 */
package com.navercorp.nid.login.domain.usecase

import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.model.LoginFailType
import com.navercorp.nid.login.api.model.LoginResult
import com.navercorp.nid.login.cookie.NidCookieManager
import com.navercorp.nid.login.domain.repository.LoginRepository
import com.navercorp.nid.login.domain.vo.NidLoginInfo
import com.navercorp.nid.login.domain.vo.NidUserInfo
import com.navercorp.nid.nelo.NidNelo

class LoginProcessAssociatedWithCredentials(
    private val loginRepository: LoginRepository
) {
    /**
     * Does nothing when isEnabled is false. Otherwise saveLastRequestRefreshTime runs on every
     * path.
     */
    operator fun invoke(
        isEnabled: Boolean = true,
        loginType: LoginType,
        userInfo: NidUserInfo,
        loginInfo: NidLoginInfo
    ) {
        NidLog.d(TAG, "invoke()")

        if (!isEnabled) return

        // A failed login while an NID cookie exists skips this block, which leaves the previously
        // saved result, failure type and last-login data in place.
        if (!loginInfo.isLoginFail || !NidCookieManager.getInstance().isExistNidCookie()) {
            loginRepository.saveNidLoginResult(userInfo, loginInfo)

            if (loginInfo.isLoginSuccess && userInfo.effectiveId.isEmpty()) {
                NidNelo.log("LoginProcessAssociatedWithCredentials::invoke() | effectiveId is empty when login success | loginType : " + loginType.name + ", resultCode : " + loginInfo.code.name)
            }

            // Failure maps to AUTHFAIL and success to NONE. An internal error maps to CANCEL or
            // INTERNAL depending on the result code. Any other state leaves the saved failure type
            // unchanged.
            if (loginInfo.isLoginFail) {
                loginRepository.saveLastLoginFailed(LoginFailType.AUTHFAIL)
            } else if (loginInfo.isLoginSuccess) {
                loginRepository.saveLastLoginFailed(LoginFailType.NONE)
            } else if (loginInfo.isInternalErrorOccurred) {
                if (LoginResult.LoginResultType.CANCEL == loginInfo.code) {
                    loginRepository.saveLastLoginFailed(LoginFailType.CANCEL)
                } else {
                    loginRepository.saveLastLoginFailed(LoginFailType.INTERNAL)
                }
            }

            loginRepository.saveLastLoginData(userInfo.naverFullId, loginType)
        }

        // 성공 했을 경우
        if (loginInfo.isLoginSuccess) {
            // Runs on success whether or not the cookie check above passed. An empty effectiveId
            // is still saved here, after being reported through NidNelo.
            loginRepository.saveLastLoginSuccessId(userInfo.effectiveId)
            loginRepository.disableSingleSignOn()
        }

        loginRepository.saveLastRequestRefreshTime()
    }

    companion object {
        private const val TAG = "LoginProcessAssociatedWithCredentials"
    }
}
