/*
 * Implements LoginRepository by forwarding each call to one of two data sources. Network requests
 * such as login, token login, logout, token deletion, the confident-id check and the id status
 * query go to the remote source. Stored account and last-login state goes to the local source. The
 * repository holds no state beyond the two sources and adds no caching or retry, so call order is
 * whatever callers impose. Remote results are unwrapped with !!, which turns a null reply into a
 * NullPointerException. Local reads are returned as given, except the identity provider, which is
 * converted to NidIDPType.
 */
package com.navercorp.nid.login.data.repository

import com.navercorp.nid.idp.domain.vo.NidIDPType
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.model.LoginFailType
import com.navercorp.nid.login.domain.datasource.LoginLocalDataSource
import com.navercorp.nid.login.domain.datasource.LoginRemoteDataSource
import com.navercorp.nid.login.domain.repository.LoginRepository
import com.navercorp.nid.login.domain.vo.NidConfidentIdList
import com.navercorp.nid.login.domain.vo.NidDeleteToken
import com.navercorp.nid.login.domain.vo.NidIdStatusData
import com.navercorp.nid.login.domain.vo.NidLoginInfo
import com.navercorp.nid.login.domain.vo.NidLoginResult
import com.navercorp.nid.login.domain.vo.NidLogoutResult
import com.navercorp.nid.login.domain.vo.NidRSAKey
import com.navercorp.nid.login.domain.vo.NidUserInfo
import okhttp3.RequestBody

/**
 * Both sources are fixed at construction, and no method has another path; swapping them, for
 * example with fakes in a test, changes the behaviour of every call.
 */
class NaverLoginRepository(
    private val localDataSource: LoginLocalDataSource,
    private val remoteDataSource: LoginRemoteDataSource,
) : LoginRepository {

    override suspend fun login(
        id: String,
        password: String?,
        params: Map<String, String>,
    ): NidLoginResult {
        // The !! throws NullPointerException when the remote source returns null, so callers see a
        // thrown failure rather than a null result. The nullable password is passed on as is.
        return remoteDataSource.getLoginResult(id, password, params)!!
    }

    override suspend fun loginAndGetToken(
        accessToken: String,
        tokenType: String?,
        idp: Map<String, String>,
    ): NidLoginResult {
        // Follows the same null rule as login: a null result from the token-based call is thrown,
        // not returned.
        return remoteDataSource.getLoginResultAndToken(accessToken, tokenType, idp)!!
    }

    override suspend fun logout(params: Map<String, String>): NidLogoutResult {
        return remoteDataSource.getLogoutResult(params)!!
    }

    override suspend fun deleteToken(params: Map<String, String>): NidDeleteToken {
        return remoteDataSource.deleteToken(params)!!
    }

    override suspend fun checkConfidentId(authorization: String): NidConfidentIdList {
        return remoteDataSource.checkConfidentId(authorization)!!
    }

    /**
     * The request body is handed over unchanged, since the caller builds its contents. A null
     * status reply throws.
     */
    override suspend fun getIdStatusData(body: RequestBody): NidIdStatusData {
        return remoteDataSource.getIdStatusList(body)!!
    }

    override fun getAccountList(): ArrayList<String> {
        return localDataSource.getAccountList()
    }

    override fun addAccount(
        id: String,
        token: String,
        tokenSecret: String,
    ) {
        localDataSource.addAccount(id, token, tokenSecret)
    }

    /**
     * Declared suspend even though the body only calls the local source, so callers must still run
     * it from a coroutine.
     */
    override suspend fun removeAccount(deviceId: String) {
        localDataSource.removeAccount(deviceId)
    }

    override fun setConfidentIdToAccountManager(confidentIdMap: Map<String, String>) {
        localDataSource.setConfidentIdToAccountManager(confidentIdMap)
    }

    override fun invalidateToken(id: String) {
        localDataSource.invalidateTokenOnAccount(id)
    }

    override fun disableSingleSignOn() {
        localDataSource.disableSingleSignOn()
    }

    override fun loadLastTryAccessToken(): String? {
        return localDataSource.loadLastTryAccessToken()
    }

    override fun loadLastTryIDProvider(): NidIDPType {
        // This is the only conversion in the class: the stored provider value is mapped by
        // NidIDPType.from rather than returned raw.
        return NidIDPType.from(localDataSource.loadLastTryIDProvider())
    }

    override fun loadLastTryUserId(): String? {
        return localDataSource.loadLastTryUserId()
    }

    override fun loadLastTryLoginType(): LoginType {
        return localDataSource.loadLastTryLoginType()
    }

    override fun loadSameLoginEnvironment(): Boolean {
        return localDataSource.loadSameLoginEnvironment()
    }

    override fun getNidRSAKeyIssueTime(): Long {
        return localDataSource.getNidRSAKeyIssueTime()
    }

    override fun loadNidRSAKey(): NidRSAKey {
        return localDataSource.loadNidRSAKey()
    }

    /**
     * Callers supply now themselves, because this method does not read the clock; all four values
     * go to the local source in one call.
     */
    override fun saveNidRSAKey(key: String, e: String, n: String, now: Long) {
        localDataSource.saveNidRSAKey(key, e, n, now)
    }

    override fun deleteNidRSAKey() {
        localDataSource.deleteNidRSAKey()
    }

    override fun saveLastLoginData(naverFullId: String, loginType: LoginType) {
        localDataSource.saveLastLoginData(naverFullId, loginType)
    }

    override fun saveLastSuccessSimpleId(id: String) {
        localDataSource.saveLastSuccessSimpleId(id)
    }

    override fun saveLastTrySimpleId(id: String) {
        localDataSource.saveLastTrySimpleId(id)
    }

    override fun saveLastTryUserId(userId: String?) {
        localDataSource.saveLastTryUserId(userId)
    }

    override fun saveLastTryAccessToken(token: String?) {
        localDataSource.saveLastTryAccessToken(token)
    }

    override fun saveLastLoginSuccessId(effectiveId: String) {
        localDataSource.saveLastLoginSuccessId(effectiveId)
    }

    override fun saveLastTryIDProvider(providerName: String) {
        localDataSource.saveLastTryIDProvider(providerName)
    }

    override fun saveLastLoginFailed(loginFailType: LoginFailType) {
        localDataSource.saveLastLoginFailed(loginFailType)
    }

    override fun saveConfidentId(effectiveId: String, confidentId: String) {
        localDataSource.saveConfidentId(effectiveId, confidentId)
    }

    override fun initEffectiveId() {
        localDataSource.initEffectiveId()
    }

    override fun initNaverFullId() {
        localDataSource.initNaverFullId()
    }

    /**
     * Both objects are forwarded in one call, and this class neither splits nor checks them.
     */
    override fun saveNidLoginResult(userInfo: NidUserInfo, loginInfo: NidLoginInfo) {
        localDataSource.saveNidLoginResult(userInfo, loginInfo)
    }

    /**
     * Unlike saveNidRSAKey, this takes no time argument, so the stored time comes from the local
     * source.
     */
    override fun saveLastRequestRefreshTime() {
        localDataSource.saveLastRequestRefreshTime()
    }
}
