/*
 * Assembles the form for the token exchange from the app's package name, device ID and locale, and
 * posts it through the repository. It then copies the answer into one LoginResult by calling
 * setLoginResultData once per part: login info, user info, and the OAuth token and RSA key when
 * the answer has them.
 */
package com.navercorp.nid.browser.domain.usecase

import com.navercorp.nid.NidAppContext
import com.navercorp.nid.browser.data.remote.model.NidWebBrowserOAuthResponse
import com.navercorp.nid.browser.data.repository.NidWebBrowserRepository
import com.navercorp.nid.legacy.util.DeviceUtil
import com.navercorp.nid.login.api.model.LoginResult
import com.navercorp.nid.login.domain.usecase.XAUTH_MODE
import com.navercorp.nid.login.network.model.AdditionalUserInfo
import com.navercorp.nid.login.network.model.LoginInfo
import com.navercorp.nid.login.network.model.OAuth
import com.navercorp.nid.login.network.model.RSAKey

/**
 * Exchanges the login token of a sign-in finished in the web view for a LoginResult, the form
 * that NidLoginProcess stores. Null when the server gave no result.
 */
class GetLoginResultUseCase(
    private val nidWebBrowserRepository: NidWebBrowserRepository,
) {
    /**
     * Reads the application context from NidAppContext for the package name, device ID and locale,
     * so that context must be available when this runs.
     */
    suspend operator fun invoke(loginToken: String): LoginResult? {
        val context = NidAppContext.ctx
        // A LinkedHashMap keeps insertion order, so the form fields go out in the order they are
        // put here.
        val body = LinkedHashMap<String, String>()
        body["mode"] = XAUTH_MODE.REQUEST_XAUTH.value
        body["svctype"] = "131072"
        body["token"] = loginToken
        body["app_id"] = context.packageName
        body["device_id"] = DeviceUtil.getUniqueDeviceId(context)
        body["locale"] = DeviceUtil.getLocale(context)
        body["version"] = "2.7"
        // A null from the repository ends the call with null, and no mapping is done.
        val response = nidWebBrowserRepository.getLoginResult(body) ?: return null
        return toLoginResult(response)
    }

    /**
     * loginInfo and userInfo are read without a null check, while oauth and rsaKey are optional
     * and are skipped when absent.
     */
    private fun toLoginResult(response: NidWebBrowserOAuthResponse): LoginResult {
        val result = LoginResult()
        with(response.loginInfo) {
            result.setLoginResultData(
                LoginInfo(issueDateType, code, text, title, inappView, redirectUrl, timestamp)
            )
        }
        // The last AdditionalUserInfo argument is always passed as null.
        with(response.userInfo) {
            result.setLoginResultData(
                AdditionalUserInfo(
                    id, idNo, idType, junior, nbpterms, privateSign, birthday, adult,
                    confidentialId, realName, isGroup, null,
                )
            )
        }
        response.oauth?.let { result.setLoginResultData(OAuth(it.token, it.tokenSecret)) }
        response.rsaKey?.let { result.setLoginResultData(RSAKey(it.nvalue, it.evalue, it.keyName)) }
        return result
    }
}
