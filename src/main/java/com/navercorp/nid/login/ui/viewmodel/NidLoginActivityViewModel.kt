/*
 * Holds the login screen's state and starts its login requests. The activity fills the
 * configuration fields through parseIntent, then calls one of the three login methods. Each one
 * launches a coroutine function that is given this view model, so that function can reach the
 * internal use cases. Those use cases share one login repository. afterLogin turns a login result
 * into a web view URL, an error message pair and a completed or failed flag, and publishes each as
 * LiveData for the activity to observe.
 */
package com.navercorp.nid.login.ui.viewmodel

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.idp.domain.vo.NidIDPType
import com.navercorp.nid.legacy.util.NLoginGlobalString
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.NidLoginFeatureModule
import com.navercorp.nid.login.api.LoginRequestReasonForStatistics
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.model.LoginErrorCode
import com.navercorp.nid.login.domain.repository.LoginRepository
import com.navercorp.nid.login.domain.usecase.GetLoginResultAndToken
import com.navercorp.nid.login.domain.usecase.LoadNidRSAKey
import com.navercorp.nid.login.domain.usecase.LoginProcessAssociatedWithCredentials
import com.navercorp.nid.login.domain.usecase.LoginProcessAssociatedWithID
import com.navercorp.nid.login.domain.usecase.LoginProcessAssociatedWithOAuth
import com.navercorp.nid.login.domain.usecase.LoginProcessAssociatedWithRSAKey
import com.navercorp.nid.login.domain.usecase.ProcessAfterLoginByLoginType
import com.navercorp.nid.login.domain.usecase.ProcessBeforeLoginByLoginType
import com.navercorp.nid.login.domain.vo.NidLoginInfo
import com.navercorp.nid.login.domain.vo.NidUserInfo
import com.navercorp.nid.login.passkey.domain.repository.PasskeyRepository
import com.navercorp.nid.login.passkey.domain.usecase.ManagePasskeySuccessRecord
import com.navercorp.nid.login.passkey.domain.vo.VerifyCredentialResult
import com.navercorp.nid.login.referrer.NidLoginEntryPoint
import com.navercorp.nid.login.ui.broadcast.NidBroadcastSender
import com.navercorp.nid.nelo.NidNelo
import com.navercorp.nid.utils.NidNetworkUtil
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

class NidLoginActivityViewModel : ViewModel() {
    companion object {
        const val TAG = "NidLoginActivityViewModel"
    }

    /**
     * Set only by afterLogin, when it publishes a web view URL for a successful login; read from
     * outside through isWebViewVisibleAndLoggedIn.
     */
    private var loggedInWithWebView = false

    var isLoginActivityStarted = false

    var isIDFieldChangeable = false

    var isAuthOnly = false

    var isCheckUserStatus = false

    /**
     * Kept when the intent has no "login_referrer" extra; loginEntryPoint builds a new entry point
     * from the current value on every read.
     */
    var loginReferrer: String = "normal"

    var landingUrl: String? = null

    var fullUrl: String? = null

    var serverId: String? = null

    /**
     * parseIntent fills this from the "id" extra, and afterLogin later overwrites it with whatever
     * id it receives, including null.
     */
    var passedId: String? = null

    /**
     * Adds an exception handler to viewModelScope, so a throwable that escapes any launched login
     * coroutine is reported through NidNelo and does not crash the app. The coroutines are
     * cancelled when the view model is cleared.
     */
    private val scope: CoroutineScope = viewModelScope + CoroutineExceptionHandler { _, throwable ->
        NidNelo.error(TAG, throwable)
    }

    /**
     * Lazy, but the use case fields below read it while they are initialised, so the repository is
     * in practice created when the view model is constructed.
     */
    private val loginRepository: LoginRepository by lazy { NidLoginFeatureModule.provideNidLoginRepository() }

    internal val processBeforeLogin = ProcessBeforeLoginByLoginType(loginRepository)

    internal val loginResultAndToken = GetLoginResultAndToken(loginRepository)

    internal val loginProcessAssociatedWithId = LoginProcessAssociatedWithID(loginRepository)

    internal val loginProcessAssociatedWithRsaKey = LoginProcessAssociatedWithRSAKey(loginRepository)

    internal val loginProcessAssociatedWithCredentials = LoginProcessAssociatedWithCredentials(loginRepository)

    internal val loginProcessAssociatedWithOAuth = LoginProcessAssociatedWithOAuth(loginRepository)

    internal val processAfterLogin = ProcessAfterLoginByLoginType(loginRepository)

    internal val loadRsaKey = LoadNidRSAKey(loginRepository)

    val showProgressWithText: LiveData<String> = MutableLiveData<String>()

    /**
     * Internal and writable inside the module; observers outside see it only as
     * showProgressWithResourceId.
     */
    internal val progressResourceId = MutableLiveData<Int>()

    val showProgressWithResourceId: LiveData<Int>
        get() = progressResourceId

    /**
     * afterLogin records this only on the web view branch.
     */
    var loginType: LoginType? = null

    private val webViewUrlData = MutableLiveData<String?>(null)

    val webViewUrl: LiveData<String?>
        get() = webViewUrlData

    /**
     * The pair is (title, text), and either part may be null. The initial null means no message
     * has been posted yet.
     */
    private val errorMessageData = MutableLiveData<Pair<String?, String?>?>(null)

    val errorMessage: LiveData<Pair<String?, String?>?>
        get() = errorMessageData

    private val loginCompleted = MutableLiveData(false)

    private val loginFailed = MutableLiveData(false)

    private val passkeyRepository: PasskeyRepository by lazy { NidLoginFeatureModule.providePasskeyRepository() }

    /**
     * Built eagerly, which also forces the lazy passkey repository at construction.
     */
    internal val managePasskeySuccessRecord = ManagePasskeySuccessRecord(passkeyRepository = passkeyRepository)

    val isWebViewVisibleAndLoggedIn: Boolean
        get() = loggedInWithWebView

    val loginEntryPoint: NidLoginEntryPoint
        get() = NidLoginEntryPoint(loginReferrer)

    val isLoginCompleted: LiveData<Boolean>
        get() = loginCompleted

    val isLoginFailed: LiveData<Boolean>
        get() = loginFailed

    /**
     * Resets only the completion flag; loginFailed keeps its value.
     */
    fun initLoginCompleted() {
        loginCompleted.value = false
    }

    /**
     * First picks at most one way to present the result: a web view URL, or an error pair on one
     * of three error branches. It then always records the server and passed ids. Last, it sets
     * exactly one of loginCompleted or loginFailed. Example: a failed TOKEN login with null text
     * gets its text from the error code's string, is shown unless the code is a user cancellation,
     * and then sets loginFailed to true.
     */
    internal fun afterLogin(id: String?, loginType: LoginType, userInfo: NidUserInfo, loginInfo: NidLoginInfo) {
        val inAppView = loginInfo.inAppView
        // This branch is checked first, so a failed login that carries an in-app page opens the
        // page and posts no error pair.
        if (!inAppView.isNullOrEmpty() && loginInfo.code.isNeedShowWebView()) {
            this.loginType = loginType
            webViewUrlData.value = loginInfo.inAppView
            if (loginInfo.isLoginSuccess) {
                loggedInWithWebView = true
            }
        } else if (loginInfo.isLoginFail && loginType == LoginType.TOKEN) {
            // A failed token login reports every error except a user cancellation
            val title = loginInfo.title
            val text = loginInfo.text ?: loginInfo.code.errorCode.getValue(NidAppContext.ctx)
            if (loginInfo.code.errorCode != LoginErrorCode.COMMON_SIGNIN_USER_CANCEL_ERROR) {
                errorMessageData.value = Pair(title, text)
            }
        } else if (loginInfo.isLoginFail) {
            // Any other failure uses the server's title and text as they are, even when both are
            // null.
            errorMessageData.value = Pair(loginInfo.title, loginInfo.text)
        } else if (!loginInfo.isLoginSuccess && !loginInfo.isLoginFail) {
            // A result flagged as neither success nor failure is still treated as an error: the
            // code's text is used as a fallback, and the call ends by setting loginFailed.
            val title = loginInfo.title
            val text = loginInfo.text ?: loginInfo.code.errorCode.getValue(NidAppContext.ctx)
            errorMessageData.value = Pair(title, text)
        }
        // Runs on every branch, whatever the outcome.
        serverId = userInfo.effectiveId
        passedId = id
        if (loginInfo.isLoginSuccess) {
            loginCompleted.value = true
            return
        }
        loginFailed.value = true
    }

    /**
     * When there is no data connection, posts the network-unavailable message as a side effect
     * before returning false.
     */
    internal fun isNetworkConnected(): Boolean {
        if (!NidNetworkUtil.isDataConnected()) {
            val ctx = NidAppContext.ctx
            errorMessageData.value = Pair(null, NLoginGlobalString.NETWORK_STATE_NOT_AVAILABLE.getValue(ctx))
            return false
        }
        return true
    }

    internal fun showUnknownErrorMessage() {
        val ctx = NidAppContext.ctx
        errorMessageData.value = Pair(null, LoginErrorCode.COMMON_SIGNIN_EXCEPTIONAL_ERROR.getValue(ctx))
    }

    /**
     * Returns at once, and the login runs in the scope's coroutine. The password argument is
     * forwarded as encPassword. When isUseAutoLogin is left out, it defaults to true.
     */
    fun loginAndGetToken(
        id: String,
        password: String,
        authType: String?,
        locale: String,
        loginRequestReasonForStatistics: LoginRequestReasonForStatistics? = null,
        isUseLoginKeep: Boolean,
        isUseAutoLogin: Boolean = true,
        entryPoint: NidLoginEntryPoint,
        broadcastSender: NidBroadcastSender
    ) {
        scope.launch {
            loginAndGetTokenCoroutine(
                nidLoginActivityViewModel = this@NidLoginActivityViewModel,
                broadcastSender = broadcastSender,
                id = id,
                encPassword = password,
                authType = authType,
                localeCode = locale,
                loginRequestReasonForStatistics = loginRequestReasonForStatistics,
                isUseLoginKeep = isUseLoginKeep,
                isUseAutoLogin = isUseAutoLogin,
                loginEntryPoint = entryPoint
            )
        }
    }

    /**
     * Returns at once, and the IdP token login runs in the scope's coroutine. Only idToken is
     * non-null; the access token, refresh token and locale may be null.
     */
    fun loginByIdpAccessToken(
        idpType: NidIDPType,
        accessToken: String?,
        refreshToken: String?,
        idToken: String,
        isUseLoginKeep: Boolean,
        localeCode: String?,
        broadcastSender: NidBroadcastSender
    ) {
        scope.launch {
            loginByIdpAccessTokenCoroutine(
                nidLoginActivityViewModel = this@NidLoginActivityViewModel,
                broadcastSender = broadcastSender,
                idpType = idpType,
                accessToken = accessToken,
                refreshToken = refreshToken,
                idToken = idToken,
                isUseLoginKeep = isUseLoginKeep,
                localeCode = localeCode
            )
        }
    }

    /**
     * Logs its inputs, then runs the passkey login in the scope's coroutine.
     */
    fun loginByPasskey(
        verifyCredentialResult: VerifyCredentialResult,
        entryPoint: NidLoginEntryPoint,
        broadcastSender: NidBroadcastSender
    ) {
        NidLog.d(TAG, """
            loginByPasskey()
            verifyCredentialResult : $verifyCredentialResult
            entryPoint : $entryPoint
        """.trimIndent())

        scope.launch {
            loginByPasskeyCoroutine(
                nidLoginActivityViewModel = this@NidLoginActivityViewModel,
                broadcastSender = broadcastSender,
                verifyCredentialResult = verifyCredentialResult,
                loginEntryPoint = entryPoint
            )
        }
    }

    /**
     * Defaults when extras are missing: the ID field is changeable, the user status is not
     * checked, the referrer keeps its current value, and the URLs and id become null. isAuthOnly
     * is not read from the intent, but it is logged.
     */
    fun parseIntent(intent: Intent) {
        this.isIDFieldChangeable =
            intent.getBooleanExtra("is_id_field_enable", true)
        this.isCheckUserStatus =
            intent.getBooleanExtra("check_userstatus", false)
        this.loginReferrer =
            intent.getStringExtra("login_referrer") ?: loginReferrer
        this.landingUrl = intent.getStringExtra("landing_url")
        this.fullUrl = intent.getStringExtra("full_url")
        this.passedId = intent.getStringExtra("id")

        val errorMsgTitle = intent.getStringExtra("error_msg_title")
        val errorMsgText = intent.getStringExtra("error_msg_text")
        // Always overwrites the message with a non-null pair, which is (null, null) when neither
        // extra is present.
        errorMessageData.setValue(Pair(errorMsgTitle, errorMsgText))

        NidLog.d(TAG, """
            parseIntent()
            isIDFieldChangeable : $isIDFieldChangeable
            isAuthOnly : $isAuthOnly
            isCheckUserStatus : $isCheckUserStatus
            loginReferrer : $loginReferrer
            landingUrl : $landingUrl
            fullUrl : $fullUrl
            passedId : $passedId
        """.trimIndent())
    }
}
