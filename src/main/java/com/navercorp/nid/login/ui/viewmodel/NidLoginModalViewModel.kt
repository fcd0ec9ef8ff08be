/*
 * Runs the modal login screen's sign-in flows and reports their outcome only through LiveData that
 * the UI observes. The public login methods each launch a coroutine on viewModelScope with a
 * handler that turns thrown exceptions into an error message. The login use cases are all built at
 * construction from repositories supplied by NidLoginFeatureModule. afterLogin reads a
 * NidLoginInfo result and either posts an error text or a web view URL to open, then marks
 * completion or counts BAD_REQUEST failures.
 */
package com.navercorp.nid.login.ui.viewmodel

import android.content.Intent
import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.account.NidAccountManager
import com.navercorp.nid.idp.domain.vo.NidIDPType
import com.navercorp.nid.legacy.util.NLoginGlobalString
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.NidLoginFeatureModule
import com.navercorp.nid.login.api.LoginRequestReasonForStatistics
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.model.LoginErrorCode
import com.navercorp.nid.login.api.model.LoginResult
import com.navercorp.nid.login.domain.usecase.GetLoginResultAndToken
import com.navercorp.nid.login.domain.usecase.GetLoginResultByIdPassword
import com.navercorp.nid.login.domain.usecase.LoadNidRSAKey
import com.navercorp.nid.login.domain.usecase.LoginProcessAssociatedWithCredentials
import com.navercorp.nid.login.domain.usecase.LoginProcessAssociatedWithID
import com.navercorp.nid.login.domain.usecase.LoginProcessAssociatedWithOAuth
import com.navercorp.nid.login.domain.usecase.LoginProcessAssociatedWithRSAKey
import com.navercorp.nid.login.domain.usecase.ProcessAfterLoginByLoginType
import com.navercorp.nid.login.domain.usecase.ProcessBeforeLoginByLoginType
import com.navercorp.nid.login.domain.vo.NidLoginInfo
import com.navercorp.nid.login.passkey.domain.repository.PasskeyRepository
import com.navercorp.nid.login.passkey.domain.usecase.ManagePasskeySuccessRecord
import com.navercorp.nid.login.passkey.domain.vo.VerifyCredentialResult
import com.navercorp.nid.login.referrer.NidLoginEntryPoint
import com.navercorp.nid.login.ui.broadcast.NidBroadcastSender
import com.navercorp.nid.nelo.NidNelo
import com.navercorp.nid.utils.NidNetworkUtil
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

@Keep
class NidLoginModalViewModel : ViewModel() {
    /**
     * Counts BAD_REQUEST results seen by afterLogin; it is only ever incremented, so it keeps
     * growing for the ViewModel's lifetime.
     */
    private var failedCount = 0
    /**
     * Set by afterLogin only on the web view path, recording which login type produced the page.
     */
    var loginType: LoginType? = null
    /**
     * Only afterLogin sets this, for a result that both succeeded and needs a web view, and
     * nothing here clears it.
     */
    var isWebViewVisibleAndLoggedIn = false
        private set
    var isPasskeyNudgeTarget = false

    /**
     * Each use case is built once per ViewModel with a repository from NidLoginFeatureModule; the
     * internal ones are visible across the module.
     */
    internal val processBeforeLoginByLoginType: ProcessBeforeLoginByLoginType =
        ProcessBeforeLoginByLoginType(NidLoginFeatureModule.provideNidLoginRepository())

    private val getLoginResultByIdPassword: GetLoginResultByIdPassword =
        GetLoginResultByIdPassword(NidLoginFeatureModule.provideNidLoginRepository())

    internal val getLoginResultAndToken: GetLoginResultAndToken =
        GetLoginResultAndToken(NidLoginFeatureModule.provideNidLoginRepository())

    internal val loginProcessAssociatedWithID: LoginProcessAssociatedWithID =
        LoginProcessAssociatedWithID(NidLoginFeatureModule.provideNidLoginRepository())

    internal val loginProcessAssociatedWithRSAKey: LoginProcessAssociatedWithRSAKey =
        LoginProcessAssociatedWithRSAKey(NidLoginFeatureModule.provideNidLoginRepository())

    internal val loginProcessAssociatedWithCredentials: LoginProcessAssociatedWithCredentials =
        LoginProcessAssociatedWithCredentials(NidLoginFeatureModule.provideNidLoginRepository())

    internal val loginProcessAssociatedWithOAuth: LoginProcessAssociatedWithOAuth =
        LoginProcessAssociatedWithOAuth(NidLoginFeatureModule.provideNidLoginRepository())

    internal val processAfterLoginByLoginType: ProcessAfterLoginByLoginType =
        ProcessAfterLoginByLoginType(NidLoginFeatureModule.provideNidLoginRepository())

    private val loadNidRSAKey: LoadNidRSAKey = LoadNidRSAKey(NidLoginFeatureModule.provideNidLoginRepository())

    /**
     * Errors in coroutines launched on this scope are only logged through NidNelo and do not reach
     * errorMessage, unlike launches that use coroutineExceptionHandler.
     */
    private val scope: CoroutineScope =
        viewModelScope + CoroutineExceptionHandler { _, exception ->
            NidNelo.error(TAG, exception)
        }

    /**
     * Installed on the three public login launches; viewModelScope dispatches on the main thread,
     * so setting LiveData values directly is allowed. An UnknownHostException, raised when a host
     * name cannot be resolved, yields the network-unavailable message; any other exception yields
     * the generic sign-in error.
     */
    private val coroutineExceptionHandler: CoroutineExceptionHandler =
        CoroutineExceptionHandler { _, exception ->
            val ctx = NidAppContext.ctx
            when (exception) {
                is UnknownHostException -> {
                    _errorMessage.value = NLoginGlobalString.NETWORK_STATE_NOT_AVAILABLE.getValue(ctx)
                }
                else -> {
                    _errorMessage.value = LoginErrorCode.COMMON_SIGNIN_EXCEPTIONAL_ERROR.getValue(ctx)
                }
            }
        }

    private val _isLoginCompleted = MutableLiveData(false)
    val isLoginCompleted: LiveData<Boolean> get() = _isLoginCompleted

    private val _webViewUrl = MutableLiveData<String?>(null)
    val webViewUrl: LiveData<String?> get() = _webViewUrl

    private val _isLoginFailed = MutableLiveData(false)
    val isLoginFailed: LiveData<Boolean> get() = _isLoginFailed

    /**
     * The mutable holder is internal so other code in the module can set it; this class never
     * writes it.
     */
    internal val _isGuideFindIdModal = MutableLiveData(false)
    val isGuideFindIdModal: LiveData<Boolean> get() = _isGuideFindIdModal

    private val _errorMessage = MutableLiveData<String>("")
    val errorMessage: LiveData<String> get() = _errorMessage

    /**
     * Although declared lazy, the repository is resolved during construction, because
     * managePasskeyAuthRecord below reads it in its initializer.
     */
    private val passkeyRepository: PasskeyRepository by lazy { NidLoginFeatureModule.providePasskeyRepository() }
    internal val managePasskeyAuthRecord = ManagePasskeySuccessRecord(passkeyRepository)

    companion object {
        const val TAG = "NidLoginModalViewModel"
    }

    internal fun showUnknownErrorMessage() {
        _errorMessage.value = LoginErrorCode.COMMON_SIGNIN_EXCEPTIONAL_ERROR.getValue(NidAppContext.ctx)
    }

    /**
     * Also acts as a guard: when there is no data connection it posts the network-unavailable
     * message itself, so callers only need to stop when it returns false.
     */
    internal fun isNetworkConnected(): Boolean {
        if (NidNetworkUtil.isDataConnected()) {
            return true
        }

        _errorMessage.value = NLoginGlobalString.NETWORK_STATE_NOT_AVAILABLE.getValue(NidAppContext.ctx)
        return false
    }

    /**
     * Works in two independent stages: first choose what to show, then update completion and
     * failure state. A successful result that opens a web view therefore still sets
     * isLoginCompleted.
     */
    internal fun afterLogin(loginType: LoginType, info: NidLoginInfo) {
        if (info.inAppView.isNullOrEmpty() || !info.code.isNeedShowWebView) {
            // With no title, the text is posted only when it is non-null and non-empty; with a
            // title, the text is posted as is.
            if (info.isLoginFail) {
                if (info.title.isNullOrEmpty()) {
                    info.text?.let { errorMessage ->
                        if (errorMessage.isNotEmpty()) {
                            _errorMessage.value = info.text
                        }
                    }
                } else {
                    _errorMessage.value = info.text
                }
            } else if (!info.isLoginSuccess && !info.isLoginFail) {
                // A result that is neither a success nor a failure falls back to the localized
                // message mapped from its error code.
                _errorMessage.value = info.code.errorCode.getValue(NidAppContext.ctx)
            }
        } else {
            this.loginType = loginType
            _webViewUrl.value = info.inAppView

            if (info.isLoginSuccess) {
                isWebViewVisibleAndLoggedIn = true
            }
        }

        when {
            info.isLoginSuccess -> {
                _isLoginCompleted.value = true
            }

            // Example: the first BAD_REQUEST makes failedCount 1 and only flags failure. The
            // second makes it 2 and also launches handleRepeatedBadRequest. A third makes it 3 and
            // launches nothing, because the check is for exactly 2. isLoginFailed is set on every
            // BAD_REQUEST.
            info.code == LoginResult.LoginResultType.BAD_REQUEST -> {
                failedCount++

                if (failedCount == 2) {
                    // Launched without coroutineExceptionHandler, so a failure here is not turned
                    // into an error message.
                    viewModelScope.launch {
                        handleRepeatedBadRequest()
                    }
                }
                _isLoginFailed.value = true
            }
        }
    }

    fun parseIdpTypeFromResult(result: Intent?): NidIDPType {
        // A null intent, a missing SNS_NAME extra or any unlisted name all map to NONE.
        return when (result?.getStringExtra("SNS_NAME")) {
            "GOOGLE" -> NidIDPType.GOOGLE
            "FACEBOOK" -> NidIDPType.FACEBOOK
            "LINE" -> NidIDPType.LINE
            else -> NidIDPType.NONE
        }
    }

    /**
     * 현재 로그인한 아이디가 심플 로그인 최대 개수를 초과 했는지 여부 반환
     */
    fun isAlreadySimpleLoginMaximum(id: String): Boolean {
        // Inverts the account manager's check, so true means this ID can no longer be added to
        // simple login.
        return !NidAccountManager.isAbleAddingSimpleLoginAccount(NidAppContext.ctx, id)
    }

    fun isInstalledExternalStorage(): Boolean {
        return false
    }

    /**
     * Returns at once, and the result arrives through the LiveData fields. The work runs in a
     * viewModelScope coroutine, so it is cancelled when the ViewModel is cleared, and any
     * exception becomes errorMessage via coroutineExceptionHandler.
     */
    fun loginAndGetToken(
        id: String,
        password: String,
        deviceId: String,
        key: String?,
        tagNo: String?,
        locale: String,
        prevLoginLogUseCount: LoginRequestReasonForStatistics? = null,
        isSaveId: Boolean,
        isAutoLogin: Boolean = true,
        entryPoint: NidLoginEntryPoint,
        broadcastSender: NidBroadcastSender
    ) {
        NidLog.d(TAG, "called loginAndGetToken()")
        viewModelScope.launch(coroutineExceptionHandler) {
            loginAndGetToken(
                isSaveId,
                id,
                broadcastSender,
                password,
                tagNo,
                locale,
                prevLoginLogUseCount,
                isAutoLogin,
                entryPoint
            )
        }
    }

    /**
     * Uses the same launch pattern and error handling as loginAndGetToken, for the IdP
     * access-token flow.
     */
    fun loginByIDPAccessToken(
        isSaveId: Boolean,
        isAutoLogin: Boolean,
        data: Intent?,
        clientId: String?,
        deviceId: String,
        locale: String,
        broadcastSender: NidBroadcastSender
    ) {
        NidLog.d(TAG, "called loginByIDPAccessToken()")
        viewModelScope.launch(coroutineExceptionHandler) {
            loginByIdpAccessToken(
                broadcastSender,
                isSaveId,
                data,
                isAutoLogin,
                clientId
            )
        }
    }

    fun loginByPasskey(
        verifyCredentialResult: VerifyCredentialResult,
        entryPoint: NidLoginEntryPoint,
        broadcastSender: NidBroadcastSender
    ) {
        // Logs the credential result and entry point at debug level, then launches the passkey
        // login with the same error handling.
        NidLog.d(
            TAG,
            """
            loginByPasskey()
            verifyCredentialResult : $verifyCredentialResult
            entryPoint : $entryPoint
        """.trimIndent(),
        )

        viewModelScope.launch(coroutineExceptionHandler) {
            requestLoginByPasskey(
                broadcastSender = broadcastSender,
                verifyCredentialResult = verifyCredentialResult,
                entryPoint = entryPoint
            )
        }
    }
}
