/*
 * Drives the passkey screens by running the sign-in and registration chains against the passkey
 * repository, deciding whether the passkey bridge may be shown, and reporting outcomes through
 * LiveData. Each chain is a run of use cases launched in one shared scope, where every step feeds
 * the next and any exception ends the chain and becomes an error code. A successful run updates
 * the stored success record before its result is posted. getPasskeyEligibility answers through a
 * callback, sometimes at once and sometimes only after a coroutine finishes.
 */
package com.navercorp.nid.login.passkey.ui.viewmodel

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.navercorp.nid.NidSdk
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.NidLoginFeatureModule
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.domain.repository.LoginRepository
import com.navercorp.nid.login.passkey.domain.exception.PasskeyErrorType
import com.navercorp.nid.login.passkey.domain.exception.PasskeyException
import com.navercorp.nid.login.passkey.domain.repository.PasskeyRepository
import com.navercorp.nid.login.passkey.domain.usecase.CreatePasskeyCredential
import com.navercorp.nid.login.passkey.domain.usecase.EnrollPasskeyCredentials
import com.navercorp.nid.login.passkey.domain.usecase.FetchAuthenticationRequestJson
import com.navercorp.nid.login.passkey.domain.usecase.FetchRegistrationRequestJson
import com.navercorp.nid.login.passkey.domain.usecase.GetPasskeyCredential
import com.navercorp.nid.login.passkey.domain.usecase.GetPasskeyEligibility
import com.navercorp.nid.login.passkey.domain.usecase.GetPublicKeyCredentialOptions
import com.navercorp.nid.login.passkey.domain.usecase.GetPublicKeyCredentialRequest
import com.navercorp.nid.login.passkey.domain.usecase.ManagePasskeySuccessRecord
import com.navercorp.nid.login.passkey.domain.usecase.VerifyCredential
import com.navercorp.nid.login.passkey.domain.vo.VerifyCredentialResult
import com.navercorp.nid.login.referrer.NidLoginEntryPoint
import com.navercorp.nid.nelo.NidNelo
import com.navercorp.nid.utils.AppUtil
import com.navercorp.nid.utils.NidSystemInfo
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import java.net.UnknownHostException

class PasskeyViewModel : ViewModel() {

    /**
     * Stays unresolved until getPasskeyEligibility gets past its after-join branch, since only
     * that method reads it.
     */
    private val loginRepository: LoginRepository by lazy { NidLoginFeatureModule.provideNidLoginRepository() }
    /**
     * Although lazy, this is resolved during construction, because the use case fields below
     * receive it in their constructors as they initialize.
     */
    private val passkeyRepository: PasskeyRepository by lazy { NidLoginFeatureModule.providePasskeyRepository() }

    // use case for create passkey
    private val fetchRegistrationRequest = FetchRegistrationRequestJson(passkeyRepository)
    private val getPublicKeyCredentialRequest = GetPublicKeyCredentialRequest(passkeyRepository)
    private val createPasskeyCredential = CreatePasskeyCredential(passkeyRepository)
    private val enrollPasskeyCredentials = EnrollPasskeyCredentials(passkeyRepository)

    // use case for auth passkey
    private val fetchAuthenticationRequest = FetchAuthenticationRequestJson(passkeyRepository)
    private val getPublicKeyCredentialOptions = GetPublicKeyCredentialOptions(passkeyRepository)
    private val getPasskeyCredential = GetPasskeyCredential(passkeyRepository)
    private val verifyCredential = VerifyCredential(passkeyRepository)

    private val _errorCode: MutableLiveData<Int> = MutableLiveData()
    val errorCode: LiveData<Int> get() = _errorCode

    /**
     * Every coroutine launched here reports failures through this handler: a PasskeyException
     * keeps its own code, an unknown host maps to the authentication network error code, and
     * anything else becomes -1, so observers of errorCode get a value instead of a crash.
     */
    private val scope: CoroutineScope = viewModelScope + CoroutineExceptionHandler { _, throwable ->
        NidNelo.error("PasskeyViewModel", throwable)
        val errorCode = when (throwable) {
            is PasskeyException -> throwable.code
            is UnknownHostException -> PasskeyErrorType.PASSKEY_NETWORK_ERROR_WHEN_AUTHENTICATION.code
            else -> -1
        }
        _errorCode.value = errorCode
    }

    private val _enrolledPasskey: MutableLiveData<Boolean> = MutableLiveData()
    val enrolledPasskey: LiveData<Boolean> get() = _enrolledPasskey

    private val _verifyCredentialResult: MutableLiveData<VerifyCredentialResult> = MutableLiveData()
    val verifyCredentialResult: LiveData<VerifyCredentialResult> get() = _verifyCredentialResult

    internal val passkeyEligibility = GetPasskeyEligibility(passkeyRepository)
    private val managePasskeySuccessRecord = ManagePasskeySuccessRecord(passkeyRepository)

    // set from Intent
    var isAfterJoin = false
        /**
         * Only parseIntent writes this; getPasskeyEligibility reads its own parameter of the same
         * name, not this property.
         */
        private set

    fun authByPasskey(activityContext: Context) {
        NidLog.d(TAG, "authByPasskey()")

        // Steps run strictly in order: the fetched request JSON becomes credential options, the
        // options yield a credential from the user, and the same JSON plus that credential go to
        // verification; a throw at any step skips the rest and lands in the scope's handler.
        scope.launch {
            val fetchAuthRequest = fetchAuthenticationRequest.fromSdk()
            val publicKeyCredentialOptions = getPublicKeyCredentialOptions(fetchAuthRequest)
            val credential = getPasskeyCredential(activityContext, publicKeyCredentialOptions)
            val verifyCredentialResult = verifyCredential.fromSdk(
                json = fetchAuthRequest,
                response = credential
            )

            // Only a successful verification touches the success record, but the result is posted
            // either way.
            if (verifyCredentialResult.isSuccess) {
                updatePasskeySuccessRecord(needUpdate = true)
            }
            _verifyCredentialResult.value = verifyCredentialResult
        }
    }

    fun createPasskey(activityContext: Context) {
        NidLog.d(TAG, "createPasskey()")

        // Same shape as authByPasskey for registration: enrolledPasskey receives true or false,
        // while thrown errors go to errorCode instead.
        scope.launch {
            val fetchRegistrationRequest = fetchRegistrationRequest.fromSdk()
            val publicKeyCredentialOptions = getPublicKeyCredentialRequest(fetchRegistrationRequest)
            val credential = createPasskeyCredential(activityContext, publicKeyCredentialOptions)
            val verifyEnrollPasskeyCredentialsResult =
                enrollPasskeyCredentials.fromSdk(fetchRegistrationRequest, credential)

            if (verifyEnrollPasskeyCredentialsResult.isSuccess) {
                updatePasskeySuccessRecord(needUpdate = true)
            }
            _enrolledPasskey.value = verifyEnrollPasskeyCredentialsResult.isSuccess
        }
    }

    /**
     * Runs directly rather than in scope, so a failure here reaches the caller instead of
     * errorCode.
     */
    fun fetchPasskeySuccessRecord(): Boolean {
        return managePasskeySuccessRecord.fetch()
    }

    // Passkey 브릿지 노출 가능 여부
    fun getPasskeyEligibility(
        entryPoint: NidLoginEntryPoint = NidLoginEntryPoint("undefined"),
        isAfterJoin: Boolean = false,
        callback: (Boolean) -> Unit,
    ) {
        NidNelo.info(
            TAG, """
            getPasskeyEligibility()
            isAfterJoin: $isAfterJoin
            referrer: ${entryPoint.referrer}
        """.trimIndent()
        )

        // Checks run in a fixed order and the first failing one answers false synchronously:
        // device lock, bridge permission, then (unless after join) login environment, last login
        // type and referrer.
        if (!NidSystemInfo.isDeviceLocked()) {
            NidNelo.info(TAG, "getPasskeyEligibility()\nisDeviceLocked: false")
            return callback(false)
        }

        if (!NidSdk.isPasskeyBridgeAllowed()) {
            NidNelo.info(TAG, "getPasskeyEligibility()\nisPasskeyBridgeAllowed: false")
            return callback(false)
        }

        // After a join, the environment, login-type and referrer checks are skipped and the answer
        // comes later from the coroutine; if afterJoin throws, the callback is never called and
        // the error goes to errorCode.
        if (isAfterJoin) {
            scope.launch {
                passkeyEligibility.afterJoin().let { isEligible ->
                    callback(isEligible.isPasskeyNudgeTarget)
                }
            }
            return
        }

        if (!loginRepository.loadSameLoginEnvironment()) {
            NidNelo.info(TAG, "getPasskeyEligibility()\nisSameLoginEnvironment: false")
            return callback(false)
        }

        loginRepository.loadLastTryLoginType().let { lastTryLoginType ->
            if (lastTryLoginType == LoginType.SNS_LOGIN) {
                NidNelo.info(
                    TAG, """
                    getPasskeyEligibility()
                    lastTryLoginType : $lastTryLoginType
                """.trimIndent()
                )
                return callback(false)
            }
        }

        // Applies only when isNaverSearchApp reports true: then the default referrer "undefined"
        // is rejected while "my" passes; otherwise the referrer is not checked.
        val referrerWhitelist = listOf("my_profile_info", "naver_app_settings", "my")
        if (AppUtil.isNaverSearchApp() && !referrerWhitelist.contains(entryPoint.referrer)) {
            NidNelo.info(
                TAG, """
                getPasskeyEligibility()
                referrer: ${entryPoint.referrer}
                not contained in whitelist: $referrerWhitelist
            """.trimIndent()
            )
            return callback(false)
        }

        // The final decision is handed to PasskeyNudgeCheck with this view model and the callback;
        // launching it in scope routes any failure to errorCode.
        scope.launch(
            block = PasskeyNudgeCheck(
                viewModel = this@PasskeyViewModel,
                nudgeUICallback = callback
            )
        )
    }

    /**
     * Only ever set to true, by the method below; nothing in this class resets it.
     */
    var showPasskeyPageAfterWebViewClose = false
        private set

    fun setOpenPasskeyPageAfterWebViewClose() {
        showPasskeyPageAfterWebViewClose = true
    }

    // parse Intent
    fun parseIntent(intent: Intent?) {
        // A null intent leaves isAfterJoin unchanged, while an intent without the extra resets it
        // to false.
        intent ?: return
        isAfterJoin = intent.getBooleanExtra("is_after_join", false)
    }

    /**
     * Both flows call this with true on success; false can only come from callers elsewhere.
     */
    fun updatePasskeySuccessRecord(needUpdate: Boolean) {
        managePasskeySuccessRecord.update(needUpdate)
    }

    companion object {
        const val TAG = "PasskeyViewModel"
    }
}
