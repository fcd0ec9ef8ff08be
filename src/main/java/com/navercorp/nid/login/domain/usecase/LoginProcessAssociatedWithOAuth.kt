/*
 * After a successful simple login, adds the account with a token and a token secret to the
 * repository. Each value is taken from the OAuth response first, then from the account store, and
 * falls back to a placeholder.
 */
package com.navercorp.nid.login.domain.usecase

import com.navercorp.nid.NidAppContext
import com.navercorp.nid.account.NidAccountManager
import com.navercorp.nid.login.LoginDefine
import com.navercorp.nid.login.NaverLoginSdk
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.domain.repository.LoginRepository
import com.navercorp.nid.login.domain.vo.NidLoginInfo
import com.navercorp.nid.login.domain.vo.NidOAuth
import com.navercorp.nid.login.domain.vo.NidUserInfo

@Suppress("GrazieInspection")
class LoginProcessAssociatedWithOAuth(
    private val loginRepository: LoginRepository
) {
    operator fun invoke(id: String, loginType: LoginType, loginInfo: NidLoginInfo, userInfo: NidUserInfo, oAuth: NidOAuth?) {
        var id = id
        // A non-empty effective id from the response overrides the passed id. The chosen id is
        // then used for the eligibility check, the stored-token lookups and addAccount.
        if (userInfo.effectiveId.isNotEmpty()) {
            id = userInfo.effectiveId
        }

        // All of these must hold: the login succeeded, the login type is a simple login that saves
        // tokens, this is not the other signing app, and NidAccountManager allows the id to be
        // added.
        if (loginInfo.isLoginSuccess &&
            loginType.isSimpleLogin && !LoginDefine.isOtherSigningApp &&
            loginType.isSaveSimpleToken &&
            NidAccountManager.isAbleAddingSimpleLoginAccount(NidAppContext.ctx, id)
        ) {
            var token = oAuth?.token

            if (token.isNullOrEmpty()) {
                token = NidAccountManager.getToken(id)
            }

            if (token.isNullOrEmpty()) {
                // For example, service code X and version Y give "EmptyByX_Y", so addAccount never
                // receives a null or empty token. The token secret follows the same chain.
                token = "EmptyBy" + NaverLoginSdk.serviceCode + "_" + NaverLoginSdk.version
            }

            var tokenSecret = oAuth?.tokenSecret
            if (tokenSecret.isNullOrEmpty()) {
                tokenSecret = NidAccountManager.getTokenSecret(id)
            }

            if (tokenSecret.isNullOrEmpty()) {
                tokenSecret = "EmptyBy" + NaverLoginSdk.serviceCode + "_" + NaverLoginSdk.version
            }

            loginRepository.addAccount(id, token, tokenSecret)
        }
    }
}
