/*
 * Hosts the ID and password login screen and routes several other sign-in paths back through it.
 * Form input goes through executeLogin and tryNormalLogin into NidLoginActivityViewModel, and its
 * LiveData results come back through the observers registered in initObserver. Social sign-in
 * results arrive through IDPLoginContext, which initData installs and onDestroy clears. Web page
 * results return through webBrowserLauncher or through the older onActivityResult path; each sets
 * the caller's result and then either checks passkey eligibility or finishes. The binding exists
 * only between onCreate and onDestroy, and the keyboard listener is attached only while the
 * activity is resumed.
 */
package com.navercorp.nid.login.normal

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.autofill.AutofillManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.NidSdk
import com.navercorp.nid.account.NidAccountManager
import com.navercorp.nid.activity.NidActivityBase
import com.navercorp.nid.activity.NidActivityResultCode
import com.navercorp.nid.core.ext.setOnThrottledClickListener
import com.navercorp.nid.idp.IDPCallback
import com.navercorp.nid.idp.IDPLoginContext
import com.navercorp.nid.idp.IDPPreferenceManager
import com.navercorp.nid.idp.IDPType
import com.navercorp.nid.idp.domain.vo.NidIDPType
import com.navercorp.nid.legacy.handler.NLoginGlobalUIHandler
import com.navercorp.nid.legacy.util.DeviceUtil
import com.navercorp.nid.legacy.util.OTPUtil
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.LoginDefine
import com.navercorp.nid.login.NLoginGlobalStatus
import com.navercorp.nid.login.NLoginGlobalUIManager
import com.navercorp.nid.login.NaverLoginSdk
import com.navercorp.nid.login.NidLoginProcess
import com.navercorp.nid.login.R
import com.navercorp.nid.login.api.NaverNidConnection
import com.navercorp.nid.login.api.callback.CommonConnectionCallBack
import com.navercorp.nid.login.api.model.LoginErrorCode
import com.navercorp.nid.login.api.model.LoginResult
import com.navercorp.nid.login.api.model.ResponseData
import com.navercorp.nid.login.cookie.NidCookieManager
import com.navercorp.nid.login.databinding.NidActivityLoginBinding
import com.navercorp.nid.login.passkey.ui.activity.PasskeyBridgeActivity
import com.navercorp.nid.login.passkey.ui.viewmodel.PasskeyViewModel
import com.navercorp.nid.login.passkey.ui.widget.PasskeyFocusBubble
import com.navercorp.nid.login.popup.NidSimpleAlertPopup
import com.navercorp.nid.login.ui.broadcast.NidBroadcastSender
import com.navercorp.nid.login.ui.viewmodel.NidLoginActivityViewModel
import com.navercorp.nid.login.ui.widget.NidLoginFormView
import com.navercorp.nid.nclicks.NClickCode
import com.navercorp.nid.nclicks.NidNClicks
import com.navercorp.nid.utils.AppUtil
import com.navercorp.nid.utils.DimensionUtil
import com.navercorp.nid.utils.NetworkState
import com.navercorp.nid.utils.NidDeviceInfo
import com.navercorp.nid.webkit.NidWebkitUtil
import java.net.URLEncoder
import com.navercorp.nid.account.NaverAccount

@Keep
class NidLoginActivity : NidActivityBase() {

    /**
     * Backing field for binding. It is set in onCreate and nulled in onDestroy, so reading binding
     * outside that span throws.
     */
    private var _binding: NidActivityLoginBinding? = null
    val binding: NidActivityLoginBinding get() = _binding!!

    /**
     * Both view models come from viewModels(), so they survive configuration changes and keep
     * flags such as isLoginActivityStarted across them.
     */
    internal val viewModel: NidLoginActivityViewModel by viewModels()

    internal val passkeyViewModel: PasskeyViewModel by viewModels()

    /**
     * Created on first use and passed to both login calls in the view model.
     */
    internal val broadcastSender by lazy {
        NidBroadcastSender(this)
    }

    /**
     * Last keyboard state seen by keyboardListener. Only changes of this value are logged and
     * acted on, so repeated layout passes in the same state do nothing.
     */
    private var isKeyboardOpen = false
    /**
     * Full display height in pixels, read once. keyboardListener compares the bottom of the
     * visible frame against it.
     */
    private val screenHeight by lazy { resources.displayMetrics.heightPixels }
    /**
     * Keeps the passkey focus bubble from being shown more than once per activity instance.
     */
    private var isShowedFocusBubble = false
    internal val focusBubble by lazy { PasskeyFocusBubble(binding.passkeyButton, true) }
    /**
     * Infers the soft keyboard state from layout passes. When the visible frame reaches the full
     * screen height the keyboard counts as closed; otherwise it counts as open. Example:
     * screenHeight 2000 with r.bottom 1200 means open, and r.bottom 2000 means closed.
     */
    private val keyboardListener = ViewTreeObserver.OnGlobalLayoutListener {
        val r = Rect()
        binding.root.getWindowVisibleDisplayFrame(r)

        if (screenHeight <= r.bottom) {
            if (isKeyboardOpen) {
                NidLog.d(TAG, "IME - Keyboard closed.")
                isKeyboardOpen = false

                // When the keyboard closes, the form leaves focus mode and drops focus, except on
                // API 33 or higher with an external keyboard attached, where focus is kept.
                if (Build.VERSION.SDK_INT < 33 || !NidDeviceInfo.hasExternalKeyboard()) {
                    binding.loginForm.setDisableFocusMode()
                    binding.loginForm.clearFocus()
                }
            }
        } else if (!isKeyboardOpen) {
            NidLog.d(TAG, "IME - Keyboard opened.")
            isKeyboardOpen = true
        }
    }

    /**
     * Receives results of activities started through IDPLoginContext and passes the returned data
     * to whatever callback that shared context holds at that moment. Nothing happens if the
     * context or its callback is null.
     */
    private val launcher =
        this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            NidLog.d(TAG, "called launcher")
            NidLog.d(TAG, "launcher | callback : " + IDPLoginContext.instance?.callback)
            IDPLoginContext.instance?.callback?.invoke(it.data)
        }

    /**
     * Handles results from web pages opened from this screen. The checks run in a fixed order and
     * the first match wins: a pending passkey page, the two join codes, an auth failure, then
     * RESULT_OK. Any other result code is ignored.
     */
    internal val webBrowserLauncher =
        this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            NidLog.d(
                /* tag = */ TAG,
                /* msg = */ """
            webBrowserLauncher
            resultCode: ${it.resultCode}
            data: ${it.data}
        """.trimIndent()
            )

            // When the passkey view model asked for its page after the web view closes, that page
            // opens and the result code is not examined. passkeyBridgeLauncher then finishes this
            // activity.
            if (passkeyViewModel.showPasskeyPageAfterWebViewClose) {
                val intent = PasskeyBridgeActivity.getIntent(this, false)
                passkeyBridgeLauncher.launch(intent)
                return@registerForActivityResult
            }

            val resultCode = it.resultCode
            val data = it.data

            // idp join success
            if (resultCode == 710) {
                // With false, the provider, token and user id saved in IDPPreferenceManager by the
                // earlier attempt are replayed instead of being read from an intent.
                processSnsLoginOnActivityResult(false, false, null)
                return@registerForActivityResult
            }

            // idp join need update
            if (resultCode == 711) {
                // Same replay of the saved attempt, with isJoinNeedUpdate set.
                processSnsLoginOnActivityResult(false, true, null)
                return@registerForActivityResult
            }

            if (resultCode == NidActivityResultCode.NID_WEB_VIEW_AUTH_FAIL) {
                val code = data?.getStringExtra(" RESULT_CODE")
                val resultTitle = data?.getStringExtra(" RESULT_TITLE")
                val resultText = data?.getStringExtra(" RESULT_TEXT")

                NidLog.d(TAG, "code: $code, resultText: $resultText")
                // Shows the title and text from the result intent in the error area, replacing any
                // earlier message.
                setErrorMessage(resultTitle, resultText)
                return@registerForActivityResult
            }

            if (resultCode == Activity.RESULT_OK) {
                // The success toast appears only when the intent explicitly carries
                // IS_LOGIN_SUCCESS true. A missing extra or null data shows nothing.
                if (data?.getBooleanExtra("IS_LOGIN_SUCCESS", false) == true) {
                    NidAppContext.toast(
                        NidLoginProcess.getLoginSuccessMessage(binding.root.context),
                    )
                }

                // Chooses the result returned to the caller. For the first two names, only the
                // simple class name is compared, ignoring case, so
                // a.b.OAuthLoginAddSimpleIdActivity matches. The third check is a case-sensitive
                // suffix match that includes the dot. Any exception falls back to RESULT_CANCELED.
                try {
                    val callingActivityName = callingActivity?.className
                    NidLog.d(TAG, "onActivityResult() | callingActivity : $callingActivityName")
                    if ("OAuthLoginAddSimpleIdActivity".equals(
                            callingActivityName?.substringAfterLast('.'),
                            true
                        ) || "OAuthLoginSelectSimpleIdActivity".equals(
                            callingActivityName?.substringAfterLast('.'),
                            true
                        ) || callingActivityName?.endsWith(".SelectSimpleSignInAccountActivity") == true
                    ) {
                        // These callers get the selected id under three keys. An empty or missing
                        // id returns RESULT_CANCELED instead.
                        val selectedId = data?.getStringExtra("selected_id")
                        NidLog.d(TAG, "onActivityResult() | selectedId : $selectedId")
                        if (!selectedId.isNullOrEmpty()) {
                            val intent = Intent()
                            intent.putExtra("selected_id", selectedId)
                            intent.putExtra("isLoginSuccess", true)
                            intent.putExtra("fullId", selectedId)
                            setResult(Activity.RESULT_OK, intent)
                        } else {
                            setResult(Activity.RESULT_CANCELED)
                        }
                    } else {
                        // Other callers receive RESULT_OK with no data.
                        setResult(resultCode)
                    }
                } catch (t: Throwable) {
                    setResult(Activity.RESULT_CANCELED)
                }

                // The caller's result is already set before this eligibility check, so it is in
                // place whatever PasskeyBridgeOrFinishCallback does next.
                passkeyViewModel.getPasskeyEligibility(
                    entryPoint = viewModel.loginEntryPoint,
                    callback = PasskeyBridgeOrFinishCallback(this)
                )
            }
        }

    /**
     * Whatever the passkey bridge page returns, this activity finishes.
     */
    internal val passkeyBridgeLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            finish()
        }

    /**
     * Shows the text for a LoginErrorCode. Unlike the other overload it does not clear first, so
     * an empty text leaves any previous message on screen.
     */
    fun setErrorMessage(loginErrorCode: LoginErrorCode) {
        val errorMessage = loginErrorCode.getValue(this)
        if (!errorMessage.isNullOrEmpty()) {
            binding.textErrorMessage.visibility = View.VISIBLE
            binding.textErrorMessage.text = errorMessage
        }
    }

    fun setErrorMessage(title: String?, text: String?) {
        removeErrorMessage()
        // Nothing is shown when both parts are null or empty. When only one is present, no newline
        // is added. Example: title "A", text null gives "A".
        if (!(title.isNullOrEmpty() && text.isNullOrEmpty())) {
            val errorMessage = when {
                title.isNullOrEmpty() || text.isNullOrEmpty() -> "${title.orEmpty()}${text.orEmpty()}"
                else -> "$title\n$text"
            }

            if (errorMessage.isNotEmpty()) {
                binding.textErrorMessage.visibility = View.VISIBLE
                binding.textErrorMessage.text = errorMessage
            }
        }
    }

    /**
     * Refreshes the login cookie when the screen starts, but only if a NID cookie exists. The
     * progress indicator is shown when the request starts and hidden on a result or an exception.
     * If the parsed result carries an in-app view URL, that page opens in a web view; a result
     * without login info is ignored.
     */
    private fun checkCookieOnActivityStarted() {
        if (NidCookieManager.getInstance().isExistNidCookie()) {
            NaverNidConnection.refreshCookie(
                this,
                null,
                false,
                "start_activity",
                object : CommonConnectionCallBack() {
                    override fun onExceptionOccured(e: Exception?) {
                        super.onExceptionOccured(e)
                        hideProgress()
                    }

                    override fun onRequestStart() {
                        super.onRequestStart()
                        showProgress("")
                    }

                    override fun onResult(responseData: ResponseData?) {
                        super.onResult(responseData)
                        hideProgress()

                        val loginResult = LoginResult()
                        loginResult.setResponseData(responseData)
                        val loginResultInfo = loginResult.mLoginResultInfo ?: return
                        val inAppViewUrl = loginResultInfo.mInAppViewUrl
                        if (!inAppViewUrl.isNullOrEmpty()) {
                            NLoginGlobalUIManager.startWebviewActivity(
                                this@NidLoginActivity,
                                inAppViewUrl,
                                false,
                            )
                        }
                    }
                },
                LoginDefine.TIMEOUT,
            )
        }
    }

    /**
     * Runs from the login button or the IME Done action. The id and password are read first
     * because removePassword clears the field. The autofill commit comes before that clearing,
     * while the form still holds both values. Two account checks can stop the login with a popup
     * before tryNormalLogin is reached.
     */
    private fun executeLogin() {
        NidLog.d(TAG, "executeLogin()")

        val id = binding.loginForm.id()
        val password = binding.loginForm.password()

        val autofillManager = getSystemService(AutofillManager::class.java)

        if (autofillManager?.isEnabled() == true && NaverLoginSdk.isEnableAutofill) {
            autofillManager.commit()
        }
        binding.loginForm.removePassword()
        removeErrorMessage()

        // Stop here if this id can't be added as a simple login account
        if (!NidAccountManager.isAbleAddingSimpleLoginAccount(this, id)) {
            NidSimpleAlertPopup(this).show()
            return
        }

        // No authenticator on internal memory: offer plain login or the app settings
        if (!NidAccountManager.isAnyAuthenticatorOnInternalMem(this)) {
            val msg = binding.root.context.getString(
                R.string.nloginglobal_simple_id_disappeared_when_reboot
            )
            // The first button logs in anyway with the values captured above. The second opens
            // this app's system details page and does not log in.
            showPopup(
                msg,
                R.string.nloginglobal_common_just_login,
                { _, _ ->
                    tryNormalLogin(
                        loginId = id,
                        loginPw = password,
                        isAddIdAuthOnly = viewModel.isAuthOnly
                    )
                }, R.string.nloginglobal_simple_use_simple_signin,
                { _, _ ->
                    val intent = Intent().apply {
                        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        data = Uri.parse("package:$packageName")
                    }
                    startActivity(intent)
                }
            )
            return
        }

        tryNormalLogin(loginId = id, loginPw = password, isAddIdAuthOnly = viewModel.isAuthOnly)
    }

    private fun initAccessibility() {
        binding.buttonBack.contentDescription =
            getString(R.string.nid_login_activity_accessibility_back)
    }

    /**
     * Runs first in onCreate, so the intent is handed to the view model before initView reads its
     * values.
     */
    private fun initData() {
        viewModel.parseIntent(intent)

        // Installs the shared login context with this activity and its launcher. onDestroy sets it
        // back to null, and a later activity instance replaces it.
        IDPLoginContext.instance = IDPLoginContext(
            activity = this,
            launcher = launcher,
            idpCallback = object : IDPCallback {
                override fun onFailure(errorCode: Int, errorMsg: String?) {
                    // Each failure code maps to at most one toast. Code 700 shows the provider's
                    // message or a fixed fallback, 701 shows nothing, and any unlisted code shows
                    // the no-result text.
                    when (errorCode) {
                        -1 -> {
                            NidAppContext.toast(com.navercorp.nid.core.R.string.nid_idp_no_data)
                        }
                        0 -> {
                            NidAppContext.toast(com.navercorp.nid.core.R.string.nid_idp_cancel)
                        }
                        700 -> {
                            NidAppContext.toast(errorMsg ?: "SNS error")
                        }
                        701 -> {
                            // no toast for this code
                        }
                        else -> {
                            NidAppContext.toast(com.navercorp.nid.core.R.string.nid_idp_no_result)
                        }
                    }
                }

                // Packs the provider result into an intent under the same keys
                // processSnsLoginOnActivityResult reads, and hands it over with fromIntent true.
                override fun onSuccess(
                    idpType: IDPType,
                    accessToken: String?,
                    userId: String?,
                    idToken: String?,
                ) {
                    val intent = Intent()
                    intent.putExtra("SNS_NAME", idpType.toString())
                    intent.putExtra("SNS_TOKEN", accessToken)
                    intent.putExtra("SNS_ID", userId)
                    intent.putExtra("SNS_ID_TOKEN", idToken)
                    processSnsLoginOnActivityResult(true, false, intent)
                }
            }
        )

        // When NidWebkitUtil treats the full URL as real-name, the found-and-join view is switched
        // into that mode.
        if (NidWebkitUtil.isRealName(viewModel.fullUrl)) {
            binding.viewFoundAndJoin.setRealName(true)
        }

        // Autofill is enabled on the form only when the system service is on and the SDK setting
        // allows it. The same pair gates the commit in executeLogin.
        val autofillManager = getSystemService(AutofillManager::class.java)
        if (autofillManager?.isEnabled == true && NaverLoginSdk.isEnableAutofill) {
            NidLog.d(TAG, "initView() | isEnableAutofill()")
            binding.loginForm.setEnableAutofill()
        } else {
            binding.loginForm.setDisableAutofill()
        }
    }

    /**
     * Each LiveData is observed with this activity as lifecycle owner and handled by an observer
     * object that receives the activity. onDestroy removes all six.
     */
    private fun initObserver() {
        viewModel.webViewUrl.observe(this, WebBrowserLaunchCallback(this))

        viewModel.isLoginCompleted.observe(this, LoginCompletedObserver(this))

        viewModel.isLoginFailed.observe(this, LoginFailedObserver(this))

        viewModel.errorMessage.observe(this, ErrorMessageObserver(this))

        passkeyViewModel.verifyCredentialResult.observe(this, PasskeyVerifyObserver(this))

        passkeyViewModel.errorCode.observe(this, PasskeyErrorObserver(this))
    }

    private fun initView() {
        binding.buttonBack.run {
            visibility = if (LoginDefine.SHOW_TITLE_BACKBTN) View.VISIBLE else View.INVISIBLE
            setOnClickListener {
                NidNClicks.send(NClickCode.LOG_BACK_PRESS)
                finish()
            }
        }

        binding.loginForm.run {
            setNClicks(NClickCode.LOG_INPUT_ID, NClickCode.LOG_INPUT_PW)

            // IME Done logs in only while the login button is enabled. Returning true consumes the
            // action; false leaves it to default handling.
            setOnEditorActionListener { _, i, _ ->
                if (i == EditorInfo.IME_ACTION_DONE) {
                    if (binding.loginButton.isEnabled) {
                        executeLogin()
                        true
                    } else {
                        false
                    }
                } else {
                    false
                }
            }

            // The form reports whether its input allows login. Each time, the button label is
            // rebuilt so its weight (bold when enabled, normal when disabled) and its colour
            // follow that state.
            setCallback(object : NidLoginFormView.StatusCallback {
                override fun onDisable() {
                    binding.loginButton.isEnabled = false
                    val text = getString(R.string.nid_normal_login_sign_in)
                    val spannableString = SpannableString(text)
                    binding.loginButton.setTextColor(
                        ContextCompat.getColor(
                            binding.root.context,
                            R.color.normal_login_text_sign_in_disabled
                        )
                    )
                    spannableString.setSpan(StyleSpan(Typeface.NORMAL), 0, text.length, 0)
                    binding.loginButton.text = spannableString
                }

                override fun onEnable() {
                    binding.loginButton.isEnabled = true
                    val text = getString(R.string.nid_normal_login_sign_in)
                    val spannableString = SpannableString(text)
                    binding.loginButton.setTextColor(
                        ContextCompat.getColor(
                            binding.root.context,
                            R.color.normal_login_text_sign_in_enabled
                        )
                    )
                    spannableString.setSpan(StyleSpan(Typeface.BOLD), 0, text.length, 0)
                    binding.loginButton.text = spannableString
                }

                override fun onFocusable(view: View) {
                    NidLog.d(
                        TAG,
                        """
                        onFocusable()
                        view: $view
                    """.trimIndent()
                    )
                    val imm =
                        binding.root.context.getSystemService(Context.INPUT_METHOD_SERVICE) as
                                InputMethodManager
                    // SHOW_IMPLICIT requests the keyboard without forcing it.
                    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
                }

                // The passkey bubble appears only when the id field gains focus and a passkey
                // success record exists, and only the first time. Losing focus, or having no
                // record, dismisses it.
                override fun onIdTextFocusable(focusable: Boolean) {
                    if (focusable && passkeyViewModel.fetchPasskeySuccessRecord()) {
                        if (!isShowedFocusBubble) {
                            isShowedFocusBubble = true
                            focusBubble.show()
                        }
                    } else {
                        focusBubble.dismiss()
                    }
                }
            })

            // Sets where focus starts. A passed-in id sends focus straight to the password field.
            // Otherwise a recorded passkey success focuses the passkey button, and failing that
            // the id field gets focus.
            if (!viewModel.passedId.isNullOrEmpty()) {
                requestFocusPasswordLayout()
            } else if (passkeyViewModel.fetchPasskeySuccessRecord()) {
                binding.passkeyButton.requestFocus()
            } else {
                requestFocusIdLayout()
            }
        }

        val clickListener = { _: View ->
            if (DeviceUtil.isKorean(this)) {
                NidNClicks.send(NClickCode.LOG_LOGIN_BUTTON)
            } else {
                NidNClicks.send(NClickCode.LEN_LOGIN_BUTTON)
            }
            executeLogin()
        }
        // With transformationMethod null the label is displayed exactly as set, together with the
        // style span applied in onEnable and onDisable.
        binding.loginButton.run {
            transformationMethod = null
            setOnClickListener(clickListener)
        }

        binding.passkeyButton.run {
            setFullText()
            setOnThrottledClickListener(onClick = PasskeyAuthClickListener(this@NidLoginActivity))
            // The button is still set up when passkeys are disabled; it is only hidden.
            if (!NidSdk.isPasskeyEnabled()) {
                visibility = View.GONE
            }
        }

        // Social login is shown only on non-Korean devices with social login enabled in the SDK.
        if (DeviceUtil.isKorean(this) || !NaverLoginSdk.isEnableSocialLogin) {
            binding.socialLoginContainer.visibility = View.GONE
        } else {
            binding.socialLoginContainer.visibility = View.VISIBLE
        }

        binding.viewFooter.run {
            // The footer is hidden whenever AppUtil.isNaverSearchApp() is true.
            if (AppUtil.isNaverSearchApp()) {
                visibility = View.GONE
            }
        }
    }

    /**
     * Builds the arguments for trySnsLogin from one of two sources. With fromIntent true, it reads
     * a fresh provider result, URL-encodes the token and saves the provider, token and user id to
     * IDPPreferenceManager. With fromIntent false, it replays the saved values and sends an empty
     * id token. If encoding throws, accessToken stays empty, that empty value is saved, and
     * trySnsLogin stops at its empty-token check.
     */
    private fun processSnsLoginOnActivityResult(
        fromIntent: Boolean,
        isJoinNeedUpdate: Boolean,
        intent: Intent?
    ) {
        NidLog.d("IDP_ENABLE", "called processSnsLoginOnActivityResult()")

        var accessToken = ""
        val idpType: IDPType
        val snsId: String?
        val snsIdToken: String?
        if (fromIntent) {
            idpType = IDPType.fromString(intent?.getStringExtra("SNS_NAME"))
            snsId = intent?.getStringExtra("SNS_ID")
            snsIdToken = intent?.getStringExtra("SNS_ID_TOKEN")
            NidLog.d("IDP_ENABLE", "idpType : $idpType")
            NidLog.d("IDP_ENABLE", "snsId : $snsId")
            NidLog.d("IDP_ENABLE", "snsIdToken present : ${!snsIdToken.isNullOrEmpty()}")
            try {
                accessToken = URLEncoder.encode(
                    intent?.getStringExtra("SNS_TOKEN"),
                    "UTF-8"
                )
            } catch (t: Throwable) {
                NidLog.e(TAG, "encoding failed, msg:" + t.message)
                NidAppContext.toast("SNS encoding error, msg:" + t.message)
            }
            // These saved values are what the replay branch reads back after a join result code.
            IDPPreferenceManager.INSTANCE.lastTryIdProvider = idpType.toString()
            IDPPreferenceManager.INSTANCE.lastTryAccessToken = accessToken
            IDPPreferenceManager.INSTANCE.lastTryUserId = snsId
        } else {
            idpType = IDPType.fromString(IDPPreferenceManager.INSTANCE.lastTryIdProvider)
            accessToken = IDPPreferenceManager.INSTANCE.lastTryAccessToken ?: ""
            snsId = IDPPreferenceManager.INSTANCE.lastTryUserId
            snsIdToken = ""
        }
        trySnsLogin(idpType, snsId, accessToken, snsIdToken, isJoinNeedUpdate)
    }

    private fun removeErrorMessage() {
        binding.textErrorMessage.visibility = View.GONE
        binding.textErrorMessage.text = ""
    }

    /**
     * The defaults make every call here a kept, simple login. A failed connectivity check returns
     * at once; the lambda re-runs this method with the same arguments when it is called with true.
     */
    private fun tryNormalLogin(
        loginId: String,
        loginPw: String,
        isAutoLogin: Boolean = true,
        isSimpleLogin: Boolean = true,
        isAddIdAuthOnly: Boolean
    ) {
        NidLog.d(
            TAG,
            """
            tryNormalLogin()
            isAutoLogin: $isAutoLogin
            isSimpleLogin: $isSimpleLogin
            isAddIdAuthOnly: $isAddIdAuthOnly
        """.trimIndent()
        )

        val isAbleToConnect = NetworkState.checkConnectivity(this, isGoSettings = true) {
            if (it) {
                tryNormalLogin(loginId, loginPw, isAutoLogin, isSimpleLogin, isAddIdAuthOnly)
            }
        }
        if (!isAbleToConnect) {
            return
        }
        val useTimeOtpYn = OTPUtil.getOTP(this)
        // Ordinary ids go to the view model. A group id gets a popup when only an auth is being
        // added or when group ids are turned off; otherwise nothing happens here.
        if (!NaverAccount.isGroupId(loginId)) {
            val locale = DeviceUtil.getLocale(this@NidLoginActivity)
            viewModel.loginAndGetToken(
                id = loginId,
                password = loginPw,
                authType = useTimeOtpYn,
                locale = locale,
                loginRequestReasonForStatistics = null,
                isUseLoginKeep = isAutoLogin,
                entryPoint = viewModel.loginEntryPoint,
                broadcastSender = broadcastSender,
            )
        } else if (isAddIdAuthOnly || !LoginDefine.USE_GROUP_ID) {
            showPopup(
                messageResId = if (LoginDefine.USE_GROUP_ID) {
                    R.string.nid_group_id_not_available_simple_id
                } else {
                    R.string.nloginglobal_signin_group_id_not_available_msg
                },
            )
        }
    }

    /**
     * Stops with a toast when the token is empty. Otherwise it maps the provider type and asks the
     * view model to log in with login keep on and no refresh token; a null id token is sent as
     * empty.
     */
    private fun trySnsLogin(
        idpType: IDPType,
        snsId: String?,
        accessToken: String?,
        snsIdToken: String?,
        isJoinNeedUpdate: Boolean
    ) {
        if (accessToken.isNullOrEmpty()) {
            NidAppContext.toast(com.navercorp.nid.core.R.string.nid_idp_token_empty)
            return
        }

        // A when used as an expression must cover every IDPType, so a new value needs a mapping
        // here.
        val nidIdpLoginType = when (idpType) {
            IDPType.FACEBOOK -> NidIDPType.FACEBOOK
            IDPType.LINE -> NidIDPType.LINE
            IDPType.GOOGLE -> NidIDPType.GOOGLE
            IDPType.NONE -> NidIDPType.NONE
        }

        val useTimeOtpYn = OTPUtil.getOTP(this)

        viewModel.loginByIdpAccessToken(
            idpType = nidIdpLoginType,
            accessToken = accessToken,
            refreshToken = null,
            idToken = snsIdToken ?: "",
            isUseLoginKeep = true,
            localeCode = DeviceUtil.getLocale(this),
            broadcastSender = broadcastSender
        )
    }

    /**
     * Older result path, handled only for request code 2. Inside that block, 710 and 711 replay
     * the saved social attempt and 720 finishes, as the logs label them. An auth failure shows its
     * message, and RESULT_OK shows an optional toast and checks passkey eligibility. After that
     * block, a RESULT_OK also picks the caller's result and then runs the global success handler
     * or finishes, so both steps run for the same result.
     */
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        NidLog.d(
            /* tag = */ TAG,
            /* msg = */ """
            onActivityResult()
            requestCode: $requestCode
            resultCode: $resultCode
            data: $data
        """.trimIndent()
        )

        // 2: NID_WEB_VIEW request
        if (requestCode != 2) {
            NidLog.d(
                /* tag = */ TAG,
                /* msg = */ """
                onActivityResult()
                requestCode: $requestCode
                resultCode is not NID_WEB_VIEW, so return.
            """.trimIndent()
            )
            return
        }

        if (requestCode == 2) {
            NidLog.d(
                TAG,
                "onActivityResult(requestCode, resultCode, data) | requestCode is NID_WEB_VIEW"
            )
            if (resultCode == 710) {
                NidLog.d(TAG, "onActivityResult()\nresultCode is idpJoinSuccess")
                processSnsLoginOnActivityResult(false, false, null)
                return
            }
            if (resultCode == 711) {
                NidLog.d(TAG, "onActivityResult()\nresultCode is idpJoinNeedUpdate")
                processSnsLoginOnActivityResult(false, true, null)
                return
            }
            if (resultCode == 720) {
                NidLog.d(TAG, "onActivityResult()\nresultCode is idpUpdateSuccess")
                finish()
            } else if (resultCode == NidActivityResultCode.NID_WEB_VIEW_AUTH_FAIL) {
                val code = data?.getStringExtra(" RESULT_CODE")
                val resultTitle = data?.getStringExtra(" RESULT_TITLE")
                val resultText = data?.getStringExtra(" RESULT_TEXT")

                NidLog.d(
                    /* tag = */ TAG,
                    /* msg = */ """
                    onActivityResult()
                    resultCode is NID_WEB_VIEW_AUTH_FAIL
                    code: $code
                    resultTitle: $resultTitle
                    resultText: $resultText
                """.trimIndent()
                )
                setErrorMessage(resultTitle, resultText)
            } else if (resultCode == Activity.RESULT_OK) {
                val isLoginSuccess = data?.getBooleanExtra("IS_LOGIN_SUCCESS", false)
                    ?: false
                val isJoinSuccess = data?.getBooleanExtra("IS_JOIN_SUCCESS", false)
                    ?: false

                if (isLoginSuccess) {
                    NidAppContext.toast(
                        NidLoginProcess.getLoginSuccessMessage(binding.root.context),
                    )
                }

                NidLog.d(
                    /* tag = */ TAG,
                    /* msg = */ """
                    onActivityResult()
                    resultCode is COMMON_LOGIN
                    isLoginSuccess: $isLoginSuccess
                    isJoinSuccess: $isJoinSuccess
                """.trimIndent()
                )

                // isAfterJoin tells the eligibility check whether the web flow reported a join
                // rather than a login.
                passkeyViewModel.getPasskeyEligibility(
                    entryPoint = viewModel.loginEntryPoint,
                    isAfterJoin = isJoinSuccess,
                    callback = PasskeyBridgeLaunchCallback(this, isJoinSuccess)
                )
            }
        }

        // Reached only for request code 2, because every other code returned above.
        if (resultCode == Activity.RESULT_OK) {
            NidLog.d(
                /* tag = */ TAG,
                /* msg = */ "onActivityResult(requestCode, resultCode, data) | resultCode is COMMON_LOGIN"
            )
            try {
                val callingActivityName = callingActivity?.className
                NidLog.d(
                    /* tag = */ TAG,
                    /* msg = */ "onActivityResult() | callingActivity : $callingActivityName"
                )
                if ("OAuthLoginAddSimpleIdActivity".equals(
                        callingActivityName?.substringAfterLast('.'),
                        true
                    ) || "OAuthLoginSelectSimpleIdActivity".equals(
                        callingActivityName?.substringAfterLast('.'),
                        true
                    ) || callingActivityName?.endsWith(
                        ".SelectSimpleSignInAccountActivity"
                    ) == true
                ) {
                    val selectedId = data?.getStringExtra("selected_id")
                    NidLog.d(TAG, "onActivityResult() | selectedId : $selectedId")
                    if (!selectedId.isNullOrEmpty()) {
                        val intent = Intent()
                        intent.putExtra("selected_id", selectedId)
                        intent.putExtra("isLoginSuccess", true)
                        intent.putExtra("fullId", selectedId)
                        setResult(Activity.RESULT_OK, intent)
                    } else {
                        setResult(Activity.RESULT_CANCELED)
                    }
                } else {
                    setResult(resultCode)
                }
            } catch (t: Throwable) {
                setResult(Activity.RESULT_CANCELED)
            }
            // A ready global UI handler takes over instead of finishing. If it is missing or not
            // ready, the activity finishes.
            val globalUIHandler =
                NLoginGlobalStatus.mGlobalLoginUIHandlerOnLoginSuccess
            if (globalUIHandler != null && globalUIHandler.readyStatus) {
                globalUIHandler.run(this)
            } else {
                finish()
            }
        }
    }

    /**
     * Swaps the logo's size, margins and drawable based on the window width in dp. Example: 1600
     * px at density 2.0 is 800 dp, at least 768, so the tablet logo is used; 1080 px at 2.75 is
     * about 393 dp, so the phone logo is used.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        val metrics = resources.displayMetrics
        val tabletFlag = (metrics.widthPixels / metrics.density) >= 768

        if (tabletFlag) {
            binding.logo.run {
                layoutParams = (layoutParams as ViewGroup.LayoutParams).apply {
                    width = DimensionUtil.INSTANCE.dpToPx(155f)
                    height = DimensionUtil.INSTANCE.dpToPx(30f)
                }
                // This cast needs the logo's parent to supply margin layout params. Each block
                // reassigns layoutParams so the view picks up the new values.
                layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                    topMargin = DimensionUtil.INSTANCE.dpToPx(48f)
                    bottomMargin = DimensionUtil.INSTANCE.dpToPx(48f)
                }
                background = ContextCompat.getDrawable(context, R.drawable.naver_logo_tablet)
            }
        } else {
            binding.logo.run {
                layoutParams = (layoutParams as ViewGroup.LayoutParams).apply {
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                    topMargin = DimensionUtil.INSTANCE.dpToPx(18f)
                    bottomMargin = DimensionUtil.INSTANCE.dpToPx(40f)
                }
                background = ContextCompat.getDrawable(context, R.drawable.naver_logo)
            }
        }
    }

    /**
     * requestWindowFeature comes before setContentView, as Android requires features to be
     * requested before content is added. Initialisation then runs data, view, observers and
     * accessibility, in that order.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        NidLog.i(TAG, "onCreate()")

        requestWindowFeature(Window.FEATURE_NO_TITLE)
        _binding = NidActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initData()
        initView()
        initObserver()
        initAccessibility()

        NidNClicks.send(NClickCode.LOG_LOGIN_ACTIVITY_VIEW_COUNTER)
    }

    /**
     * Hides progress, clears the shared IDP context and removes every observer before dropping the
     * binding. After this, reading binding throws.
     */
    override fun onDestroy() {
        super.onDestroy()

        hideProgress()

        IDPLoginContext.instance = null

        viewModel.webViewUrl.removeObservers(this)
        viewModel.isLoginCompleted.removeObservers(this)
        viewModel.isLoginFailed.removeObservers(this)
        viewModel.errorMessage.removeObservers(this)

        passkeyViewModel.verifyCredentialResult.removeObservers(this)
        passkeyViewModel.errorCode.removeObservers(this)

        _binding = null
    }

    /**
     * The keyboard listener is detached while paused and reattached in onResume, so it runs only
     * while the screen is in front.
     */
    override fun onPause() {
        super.onPause()

        binding.root.viewTreeObserver.removeOnGlobalLayoutListener(keyboardListener)

        hideProgress()
    }

    override fun onResume() {
        super.onResume()

        binding.root.viewTreeObserver.addOnGlobalLayoutListener(keyboardListener)

        // The started flag lives in the view model, so the cookie check and the id prefill happen
        // once even if the activity is recreated or resumed again.
        if (!viewModel.isLoginActivityStarted) {
            viewModel.isLoginActivityStarted = true
            if (viewModel.isCheckUserStatus) {
                checkCookieOnActivityStarted()
            }
            if (!viewModel.passedId.isNullOrEmpty()) {
                binding.loginForm.setId(viewModel.passedId.orEmpty())
            }
        }
    }

    @Keep
    companion object {
        const val TAG = "NidLoginActivity"

        const val INTENT_IS_EXPOSURE_ID_WHEN_NORMAL_LOGIN = "is_exposure_id_when_normal_login"

        const val INTENT_FULL_URL = "full_url"

        const val INTENT_LANDING_URL = "landing_url"

        /**
         * With the id field enabled, sets that flag and auth-only false. Otherwise it returns the
         * bare intent with no extras.
         */
        fun getIntent(context: Context, isIdFieldEnable: Boolean): Intent {
            return if (isIdFieldEnable) {
                Intent(context, NidLoginActivity::class.java).apply {
                    putExtra("is_id_field_enable", true)
                    putExtra("is_auth_only", false)
                }
            } else {
                getDefaultIntent(context)
            }
        }

        /**
         * Every argument becomes an extra, nulls included, and isIdFieldEnable is written whether
         * it is true or false.
         */
        fun getIntent(
            context: Context,
            isIdFieldEnable: Boolean,
            snsAccountId: String?,
            errorMsgTitle: String?,
            errorMsgText: String?,
            isAuthOnly: Boolean,
            loginReferrer: String? = null,
        ): Intent {
            return Intent(context, NidLoginActivity::class.java).apply {
                putExtra("id", snsAccountId)
                putExtra("error_msg_title", errorMsgTitle)
                putExtra("error_msg_text", errorMsgText)
                putExtra("is_id_field_enable", isIdFieldEnable)
                putExtra("is_auth_only", isAuthOnly)
                putExtra("login_referrer", loginReferrer)
            }
        }

        fun getDefaultIntent(context: Context): Intent {
            return Intent(context, NidLoginActivity::class.java)
        }
    }
}
