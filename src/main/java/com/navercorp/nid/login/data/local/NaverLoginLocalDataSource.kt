/*
 * Implements LoginLocalDataSource by passing each call to a persistent store.
 * NidLoginPreferenceManager holds the RSA key, login results, ids and timestamps. The
 * IDPPreferenceManager singleton holds last-try identity-provider data. NidAccountManager and
 * Android's AccountManager hold device accounts and confident ids. The class keeps no state of its
 * own, so whether a load sees an earlier save depends entirely on those stores. removeAccount is
 * the only suspending method, because it waits on an AccountManager future.
 */
package com.navercorp.nid.login.data.local

import android.accounts.Account
import android.accounts.AccountManager
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.account.AccountDefine
import com.navercorp.nid.account.NidAccountManager
import com.navercorp.nid.idp.IDPPreferenceManager
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.R
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.model.LoginFailType
import com.navercorp.nid.login.domain.datasource.LoginLocalDataSource
import com.navercorp.nid.login.domain.vo.NidLoginInfo
import com.navercorp.nid.login.domain.vo.NidRSAKey
import com.navercorp.nid.login.domain.vo.NidUserInfo
import com.navercorp.nid.preference.NidLoginPreferenceManager
import com.navercorp.nid.utils.AppUtil
import com.navercorp.nid.utils.NidSystemInfo
import com.navercorp.nid.utils.NidTimestamp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.HashMap

class NaverLoginLocalDataSource : LoginLocalDataSource {

    /**
     * Copies the stored fields into a new NidRSAKey domain object instead of returning the
     * preference object itself.
     */
    override fun loadNidRSAKey(): NidRSAKey {
        val nidRSAKey = NidLoginPreferenceManager.getRSAKey()
        return NidRSAKey(nidRSAKey.publicKey, nidRSAKey.exponent, nidRSAKey.publicKeyName)
    }

    override fun deleteNidRSAKey() {
        // Clears the key by overwriting it with blank strings and an issue time of 0, not by
        // removing the entries.
        NidLoginPreferenceManager.setRSAKey("", "", "", 0)
    }

    /**
     * serverTime fills the same fourth slot that deleteNidRSAKey sets to 0.
     */
    override fun saveNidRSAKey(key: String, e: String, n: String, serverTime: Long) {
        NidLoginPreferenceManager.setRSAKey(key, e, n, serverTime)
    }

    override fun getNidRSAKeyIssueTime(): Long {
        return NidLoginPreferenceManager.getRsaKeyIssueTime()
    }

    override fun saveLastLoginFailed(loginFailType: LoginFailType) {
        NidLoginPreferenceManager.setLastLoginFailed(loginFailType)
    }

    override fun loadLastTryLoginType(): LoginType {
        return NidLoginPreferenceManager.getLastTryLoginType()
    }

    override fun loadSameLoginEnvironment(): Boolean {
        return NidLoginPreferenceManager.isSameLoginEnv()
    }

    override fun saveLastSuccessSimpleId(id: String) {
        NidLoginPreferenceManager.setLastSuccessSimpleId(id)
    }

    override fun setConfidentIdToAccountManager(confidentIdMap: Map<String, String>) {
        // Copies the map into a new HashMap, so the account manager gets a mutable map that later
        // changes by the caller do not affect.
        NidAccountManager.setHasConfidentId(
            NidAppContext.ctx, HashMap(confidentIdMap)
        )
    }

    override fun saveLastTrySimpleId(id: String) {
        NidLoginPreferenceManager.setLastTrySimpleId(id)
    }

    override fun saveNidLoginResult(userInfo: NidUserInfo, loginInfo: NidLoginInfo) {
        NidLoginPreferenceManager.setNidLoginResult(userInfo, loginInfo)
    }

    override fun loadLastTryUserId() = IDPPreferenceManager.INSTANCE.lastTryUserId

    override fun saveLastTryUserId(userId: String?) {
        IDPPreferenceManager.INSTANCE.lastTryUserId = userId
    }

    override fun loadLastTryAccessToken() = IDPPreferenceManager.INSTANCE.lastTryAccessToken

    override suspend fun removeAccount(accountName: String) {
        val authenticatorPackageName =
            NidAccountManager.getAuthenticatorPackageName(NidAppContext.ctx)
        // True only when this app's name equals the authenticator's package name.
        val isAuthThisApp = AppUtil.getApplicationName(NidAppContext.ctx) == authenticatorPackageName
        val am = AccountManager.get(NidAppContext.ctx)
        val account = Account(accountName, AccountDefine.ACCOUNT_TYPE)

        // With battery optimization on and another app as authenticator, the account is removed
        // directly; the returned boolean is ignored.
        if (NidSystemInfo.isBatteryOptimization() && !isAuthThisApp) {
            am.removeAccountExplicitly(account)
        } else {
            // With null activity, callback and handler, removeAccount returns a future. Reading
            // future.result blocks, so it runs on Dispatchers.IO. Exceptions raised by the future
            // propagate out of this suspend function, and the resulting Bundle is only logged.
            val future = am.removeAccount(account, null, null, null)
            val result = withContext(Dispatchers.IO) {
                future.result
            }
            NidLog.d(TAG, "result : $result")
        }
    }

    override fun loadLastTryIDProvider() = IDPPreferenceManager.INSTANCE.lastTryIdProvider

    override fun saveLastTryIDProvider(providerName: String) {
        IDPPreferenceManager.INSTANCE.lastTryIdProvider = providerName
    }

    /**
     * Every failure is swallowed. Only a SecurityException shows a toast, which names the
     * authenticator app; other errors are only logged.
     */
    override fun addAccount(id: String, token: String, tokenSecret: String) {
        try {
            NidAccountManager.setAccountOnManager(NidAppContext.ctx, id, token, tokenSecret)
        } catch (e: Throwable) {
            if (e is SecurityException) {
                val messageForPermissionException = java.lang.String.format(
                    NidAppContext.ctx.getString(R.string.nid_simple_id_security_exception),
                    NidAccountManager.getAuthenticatorAppName(NidAppContext.ctx)
                )
                NidAppContext.toast(messageForPermissionException)
            } else {
                NidLog.e(TAG, "addAccount failed : $e")
            }
        }
    }

    /**
     * A null list from the manager becomes an empty list, so callers never see null.
     */
    override fun getAccountList(): ArrayList<String> = NidAccountManager.getAccountList() ?: arrayListOf()

    override fun invalidateTokenOnAccount(id: String) {
        NidAccountManager.invalidateToken(id)
    }

    override fun saveConfidentId(effectiveId: String, confidentId: String) {
        // The last argument is true only when at least one account exists; for example, a count of
        // 0 passes false.
        NidAccountManager.setHasConfidentId(
            NidAppContext.ctx, effectiveId, true, confidentId, NidAccountManager.getAccountCount() > 0
        )
    }

    override fun saveLastRequestRefreshTime() {
        // Records the current time as the moment of the latest refresh request.
        NidLoginPreferenceManager.setLastReqRefreshTime(NidTimestamp.current())
    }

    override fun saveLastLoginSuccessId(effectiveId: String) {
        // The success id and its timestamp are written together, so both describe the same login.
        NidLoginPreferenceManager.setLastLoginSuccessId(effectiveId)
        NidLoginPreferenceManager.setLastLoginSuccessTimestamp(NidTimestamp.current())
    }

    override fun saveLastLoginData(naverFullId: String, loginType: LoginType) {
        NidLoginPreferenceManager.setLastLoginData(naverFullId, loginType)
    }

    override fun initNaverFullId() {
        NidLoginPreferenceManager.setAccountInfoNaverFullId(null)
    }

    override fun initEffectiveId() {
        NidLoginPreferenceManager.setAccountInfoEffectiveId(null)
    }

    override fun disableSingleSignOn() {
        // Reads the flag first and writes only when it is set, which skips a redundant write when
        // SSO is already off.
        if (NidLoginPreferenceManager.getNeedSSOLogin()) {
            NidLoginPreferenceManager.setNeedSSOLogin(false)
        }
    }

    override fun saveLastTryAccessToken(accessToken: String?) {
        IDPPreferenceManager.INSTANCE.lastTryAccessToken = accessToken
    }

    companion object {
        const val TAG = "NidLoginLocalDataSource"
    }

}
