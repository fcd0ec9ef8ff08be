/*
 * Runs the screen that adds one more account to the simple-login list: it reads an id and password
 * from the login form, checks that another simple-login account may be added and that an
 * authenticator sits in internal memory, then asks the login view model for a token in auth-only
 * mode. Results return as LiveData emissions that small handler objects turn into a finished
 * activity, password focus or inline error text. A web-view login started through
 * authResultLauncher reports back as failure extras or a success toast. The binding exists only
 * between onCreate and onDestroy, and every handler reaches views through getBinding(). A passkey
 * button sits beside the form, and the passkey success record decides initial focus and a one-time
 * bubble.
 */
package com.navercorp.nid.login.simple

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.autofill.AutofillManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.NidSdk
import com.navercorp.nid.account.NaverAccount
import com.navercorp.nid.account.NidAccountManager
import com.navercorp.nid.activity.NidActivityBase
import com.navercorp.nid.activity.NidActivityResultCode
import com.navercorp.nid.core.ext.setOnThrottledClickListener
import com.navercorp.nid.legacy.util.DeviceUtil
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.LoginDefine
import com.navercorp.nid.login.NaverLoginSdk
import com.navercorp.nid.login.NidLoginProcess
import com.navercorp.nid.login.R
import com.navercorp.nid.login.api.model.LoginErrorCode
import com.navercorp.nid.login.databinding.NidActivitySimpleIdAddBinding
import com.navercorp.nid.login.passkey.ui.viewmodel.PasskeyViewModel
import com.navercorp.nid.login.passkey.ui.widget.PasskeyFocusBubble
import com.navercorp.nid.login.popup.NidSimpleAlertPopup
import com.navercorp.nid.login.referrer.NidLoginEntryPoint
import com.navercorp.nid.login.ui.broadcast.NidBroadcastSender
import com.navercorp.nid.login.ui.viewmodel.NidLoginActivityViewModel
import com.navercorp.nid.login.ui.widget.NidLoginFormView
import com.navercorp.nid.nclicks.NClickCode
import com.navercorp.nid.utils.DimensionUtil

class NidSimpleIdAddActivity : NidActivityBase() {

    /**
     * 로그인 액티비티에 필요한 데이터를 관리하는 뷰모델
     */
    internal val loginViewModel: NidLoginActivityViewModel by viewModels()

    /**
     * 패스키 관련 기능을 담당하는 뷰모델
     */
    internal val passkeyViewModel: PasskeyViewModel by viewModels()

    /**
     * Built on first use, which is when tryNormalLogin hands it to loginAndGetToken; the lazy
     * delegate keeps a single sender for the activity's lifetime.
     */
    internal val broadcastSender: NidBroadcastSender by lazy {
        NidBroadcastSender(this)
    }

    /**
     * 패스키 로그인 성공 기록이 있는지 여부
     */
    private var hasPasskeySuccessRecord = false

    /**
     * 로그인 플로팅 말풍선을 보여줬는지 여부
     */
    private var focusBubbleShown = false

    /**
     * Observer body for isLoginCompleted: a false emission is ignored and the screen stays open,
     * while true returns RESULT_OK to the caller and closes the activity.
     */
    private class LoginResultHandler(
        private val loginActivity: NidSimpleIdAddActivity,
    ) {
        operator fun invoke(isCompleted: Boolean) {
            if (isCompleted) {
                loginActivity.setResult(Activity.RESULT_OK)
                loginActivity.finish()
            }
        }
    }

    /**
     * Observer body for isLoginFailed; only a true value moves focus to the password field, so the
     * user can type the password again after addSimpleId removed it from the form.
     */
    private class PasswordFocusHandler(
        private val loginActivity: NidSimpleIdAddActivity
    ) {
        operator fun invoke(isFailed: Boolean) {
            if (isFailed) {
                loginActivity.getBinding().loginForm.requestFocusPasswordLayout()
            }
        }
    }

    /**
     * Observer body for errorMessage; a null pair passes two nulls to setErrorMessage(title,
     * text), which leaves the inline text hidden, yet the password field still gets focus.
     */
    private class ErrorMessageHandler(
        private val loginActivity: NidSimpleIdAddActivity
    ) {
        operator fun invoke(errorMessage: Pair<String?, String?>?) {
            loginActivity.setErrorMessage(errorMessage?.first, errorMessage?.second)
            // 패스워드 입력란 포커스 요청
            loginActivity.getBinding().loginForm.requestFocusPasswordLayout()
        }
    }

    /**
     * Shows the text the error code resolves to for this context; when it resolves to null or
     * empty, the previous message and its visibility stay as they were, unlike the title/text
     * overload, which clears first.
     */
    fun setErrorMessage(loginErrorCode: LoginErrorCode) {
        val errorMessage = loginErrorCode.getValue(this)
        if (!errorMessage.isNullOrEmpty()) {
            getBinding().textErrorMessage.visibility = View.VISIBLE
            getBinding().textErrorMessage.text = errorMessage
        }
    }

    /**
     * Sends the credentials through the view model unless NaverAccount.isGroupId accepts the id;
     * isAutoLogin becomes isUseLoginKeep and the entry point is tagged add_account.
     */
    @Suppress("LongParameterList")
    private fun tryNormalLogin(
        id: String,
        password: String,
        isAutoLogin: Boolean,
        isSimpleLogin: Boolean,
        isAddIdAuthOnly: Boolean,
    ) {
        NidLog.d(
            TAG,
            """
            tryNormalLogin()
            isAutoLogin: $isAutoLogin
            isSimpleLogin: $isSimpleLogin
            isAddIdAuthOnly: $isAddIdAuthOnly
        """.trimIndent(),
        )

        if (!NaverAccount.isGroupId(id)) {
            // Stored on the view model before the request starts, so the mode is already in place
            // when loginAndGetToken runs.
            loginViewModel.isAuthOnly = isAddIdAuthOnly
            // The locale is force-unwrapped, so a null from DeviceUtil.getLocale throws here
            // instead of sending a request.
            loginViewModel.loginAndGetToken(
                id = id,
                password = password,
                authType = null,
                locale = DeviceUtil.getLocale(this@NidSimpleIdAddActivity)!!,
                loginRequestReasonForStatistics = null,
                isUseLoginKeep = isAutoLogin,
                entryPoint = NidLoginEntryPoint("add_account"),
                broadcastSender = broadcastSender,
            )
        } else {
            // The message depends on the flag: a simple-id message when group ids are enabled but
            // the call is add-only, and a sign-in message when group ids are disabled.
            if (!LoginDefine.USE_GROUP_ID || isAddIdAuthOnly) {
                // With USE_GROUP_ID true and isAddIdAuthOnly false neither popup appears and the
                // method returns with no request; addSimpleId always passes true, so from this
                // screen a group id always produces one of the two messages.
                showPopup(
                    messageResId =
                        if (LoginDefine.USE_GROUP_ID) {
                            R.string.nid_group_id_not_available_simple_id
                        } else {
                            R.string.nloginglobal_signin_group_id_not_available_msg
                        },
                )
            }
        }
    }

    /**
     * Null before onCreate inflates it and after onDestroy clears it; getBinding() throws
     * NullPointerException outside that window, so every caller must run while the activity is
     * alive.
     */
    internal var binding: NidActivitySimpleIdAddBinding? = null

    fun getBinding(): NidActivitySimpleIdAddBinding = binding!!

    /** 웹뷰 로그인 결과 값을 수신하기 위해 사용 */
    internal val authResultLauncher =
        registerForActivityResult<Intent, ActivityResult>(
            ActivityResultContracts.StartActivityForResult(),
        ) {
            NidLog.d(
                TAG,
                """
                |webBrowserLauncher
                |resultCode: ${it.resultCode}
                |data: ${it.data}
                """.trimMargin(),
            )

            val resultCode = it.resultCode
            val data = it.data

            // Only two outcomes act: a web-view auth failure shows the returned title and text
            // inline, and RESULT_OK with IS_LOGIN_SUCCESS true shows the login success toast; any
            // other code, or RESULT_OK with no data or with the flag false, does nothing.
            when {
                resultCode == NidActivityResultCode.NID_WEB_VIEW_AUTH_FAIL -> {
                    // Each extra may be absent and read as null, which setErrorMessage treats as
                    // empty text.
                    val code = data?.getStringExtra(" RESULT_CODE")
                    val title = data?.getStringExtra(" RESULT_TITLE")
                    val text = data?.getStringExtra(" RESULT_TEXT")
                    NidLog.d(TAG, "code: $code, resultText: $text")
                    setErrorMessage(title, text)
                }

                resultCode == RESULT_OK && data != null &&
                    data.getBooleanExtra(
                        "IS_LOGIN_SUCCESS",
                        false,
                    ) -> {
                    val message = NidLoginProcess.getLoginSuccessMessage(getBinding().root.context)
                    NidAppContext.toast(message)
                }
            }
        }

    /**
     * Width in dp picks the logo layout: 1600 px at density 2.0 is 800 dp, at least 768, so the
     * 155 by 30 dp tablet logo with 48 dp margins is used, while 1080 px at density 2.625 is about
     * 411 dp and gets the wrap-content logo with 18 and 40 dp margins.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        val metrics = resources.displayMetrics
        val widthDp = metrics.widthPixels / metrics.density
        val isTablet = widthDp >= 768f
        // 태블릿을 위한 로고 사이즈와 여백 조정
        if (isTablet) {
            with(getBinding().logo) {
                val logoParams = layoutParams as ViewGroup.LayoutParams
                logoParams.width = DimensionUtil.INSTANCE.dpToPx(155f)
                logoParams.height = DimensionUtil.INSTANCE.dpToPx(30f)
                layoutParams = logoParams

                // The same layoutParams object is read back as MarginLayoutParams, which relies on
                // the logo's parent supplying margin-capable params; reassigning layoutParams
                // after each change makes the view lay itself out again.
                val marginParams = layoutParams as ViewGroup.MarginLayoutParams
                marginParams.topMargin = DimensionUtil.INSTANCE.dpToPx(48f)
                marginParams.bottomMargin = DimensionUtil.INSTANCE.dpToPx(48f)
                layoutParams = marginParams
                background = ContextCompat.getDrawable(context, R.drawable.naver_logo_tablet)
            }
        } else {
            with(getBinding().logo) {
                val logoParams = layoutParams as ViewGroup.LayoutParams
                logoParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                logoParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                layoutParams = logoParams

                val marginParams = layoutParams as ViewGroup.MarginLayoutParams
                marginParams.topMargin = DimensionUtil.INSTANCE.dpToPx(18f)
                marginParams.bottomMargin = DimensionUtil.INSTANCE.dpToPx(40f)
                layoutParams = marginParams
                background = ContextCompat.getDrawable(context, R.drawable.naver_logo)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The keyboard stays hidden on entry; the form callback's onFocusable shows it explicitly
        // when a field asks for it.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        binding = NidActivitySimpleIdAddBinding.inflate(layoutInflater)

        setContentView(getBinding().root)

        // 최초 실행 시에만 초기 포커스 지정
        if (!loginViewModel.isLoginActivityStarted) {
            // The flag lives in the view model, which outlives recreation such as rotation, so
            // initial focus is chosen once per view model and a recreated screen keeps the user's
            // current focus.
            loginViewModel.isLoginActivityStarted = true

            // 패스키 로그인 성공 기록이 있는 경우 패스키 버튼으로 포커스
            if (passkeyViewModel.fetchPasskeySuccessRecord()) {
                getBinding().passkeyButton.requestFocus()
            } else {
                getBinding().loginForm.requestFocusIdLayout()
            }
        }
        // Runs on every creation, including recreation, unlike the focus step above.
        loginViewModel.parseIntent(intent)

        // 패스키 로그인 성공 기록 존재 유무 확인
        hasPasskeySuccessRecord = passkeyViewModel.fetchPasskeySuccessRecord()

        // Autofill on the form needs both the system service enabled and
        // NaverLoginSdk.isEnableAutofill; if either is off the form disables it.
        val systemService = getSystemService(AutofillManager::class.java) as AutofillManager
        if (systemService.isEnabled && NaverLoginSdk.isEnableAutofill) {
            NidLog.d(TAG, "initView() | isEnableAutofill()")
            getBinding().loginForm.setEnableAutofill()
        } else {
            getBinding().loginForm.setDisableAutofill()
        }

        // Runs after the binding exists and hasPasskeySuccessRecord is set, since the id-focus
        // callback registered there reads that field.
        initView()
        observeViewModels()

        getBinding().buttonBack.contentDescription =
            getString(R.string.nid_login_activity_accessibility_back)
    }

    /**
     * Each LiveData gets one handler bound to this activity and observed with it as lifecycle
     * owner, so emissions arrive only while the activity is at least started; onDestroy removes
     * these same six observers.
     */
    private fun observeViewModels() {
        val webLoginLauncher = WebLoginLauncher(this)
        loginViewModel.webViewUrl.observe(this) { webLoginLauncher(it) }
        val loginResultHandler = LoginResultHandler(this)
        loginViewModel.isLoginCompleted.observe(this) { loginResultHandler(it) }
        val passwordFocusHandler = PasswordFocusHandler(this)
        loginViewModel.isLoginFailed.observe(this) { passwordFocusHandler(it) }
        val errorMessageHandler = ErrorMessageHandler(this)
        loginViewModel.errorMessage.observe(this) { errorMessageHandler(it) }
        val passkeyVerifyHandler = PasskeyVerifyHandler(this)
        passkeyViewModel.verifyCredentialResult.observe(this) { passkeyVerifyHandler(it) }
        // 패스키 오류 결과 처리
        val passkeyErrorHandler = PasskeyErrorHandler(this)
        passkeyViewModel.errorCode.observe(this) { passkeyErrorHandler(it) }
    }

    /**
     * 로그인 시 사용할 이벤트 리스너들을 모두 등록해 준다.
     */
    private fun initView() {
        getBinding().buttonBack.setOnClickListener {
            finish()
        }

        val loginForm: NidLoginFormView = getBinding().loginForm
        loginForm.setNClicks(NClickCode.LOG_INPUT_ID, NClickCode.LOG_INPUT_PW)
        // Pressing Done adds the account only when the login button is enabled, so the keyboard
        // path follows the same rule as a tap; returning false otherwise lets the default editor
        // action run.
        loginForm.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (getBinding().loginButton.isEnabled) {
                    addSimpleId()
                    return@setOnEditorActionListener true
                }
            }
            false
        }
        // The form reports whether its input is complete; onDisable and onEnable toggle the button
        // and restyle its label with a normal or bold span and a matching colour.
        loginForm.setCallback(
            object : NidLoginFormView.StatusCallback {
                override fun onDisable() {
                    getBinding().loginButton.isEnabled = false
                    val signInText = getString(R.string.nid_normal_login_sign_in)
                    val spannableSignInText = SpannableString(signInText)
                    getBinding().loginButton.setTextColor(
                        ContextCompat.getColor(
                            getBinding().root.context,
                            R.color.normal_login_text_sign_in_disabled,
                        ),
                    )
                    spannableSignInText.setSpan(
                        StyleSpan(Typeface.NORMAL),
                        0,
                        signInText.length,
                        0, // flags
                    )
                    getBinding().loginButton.text = spannableSignInText
                }

                override fun onEnable() {
                    getBinding().loginButton.isEnabled = true
                    val signInText = getString(R.string.nid_normal_login_sign_in)
                    val spannableSignInText = SpannableString(signInText)
                    getBinding().loginButton.setTextColor(
                        ContextCompat.getColor(
                            getBinding().root.context,
                            R.color.normal_login_text_sign_in_enabled,
                        ),
                    )
                    spannableSignInText.setSpan(
                        StyleSpan(Typeface.BOLD),
                        0,
                        signInText.length,
                        0, // flags
                    )
                    getBinding().loginButton.text = spannableSignInText
                }

                override fun onFocusable(view: View) {
                    val inputMethodManager = getBinding().root.context
                        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
                }

                override fun onIdTextFocusable(hasFocus: Boolean) {
                    // 패스키 버튼 위 플로팅 말풍선 표시
                    if (hasFocus && hasPasskeySuccessRecord) {
                        // A bubble is built on every qualifying focus but shown only the first
                        // time, because focusBubbleShown is set once and never reset in this
                        // class.
                        val bubble =
                            PasskeyFocusBubble(
                                getBinding().passkeyButton,
                                true,
                            )
                        if (!focusBubbleShown) {
                            focusBubbleShown = true
                            bubble.show()
                        }
                    }
                }
            },
        )

        with(getBinding().loginButton) {
            // Clearing the transformation method shows the spanned label exactly as set, with no
            // default transformation such as all caps.
            transformationMethod = null
            setOnClickListener {
                addSimpleId()
            }
        }

        with(getBinding().passkeyButton) {
            setFullText()

            setOnThrottledClickListener(
                onClick = PasskeyAuthClickListener(this@NidSimpleIdAddActivity)
            )
            // 패스키 SDK 사용이 불가능한 경우 버튼 숨김 처리
            if (!NidSdk.isPasskeyEnabled()) {
                visibility = View.GONE
            }
        }
    }

    /**
     * The id and password are read first, before the form's password is removed and any check can
     * stop the flow.
     */
    private fun addSimpleId() {
        NidLog.d(TAG, "called addSimpleId()")
        val id = getBinding().loginForm.id()
        val pw = getBinding().loginForm.password()
        // added for autofill process
        val systemService = getSystemService(AutofillManager::class.java)
        if (systemService?.isEnabled == true && NaverLoginSdk.isEnableAutofill) {
            // Committing the autofill session lets the system offer to save the entered
            // credentials.
            systemService.commit()
        }
        getBinding().loginForm.removePassword()

        // hide error message
        getBinding().textErrorMessage.visibility = View.GONE
        getBinding().textErrorMessage.text = ""

        // A rejected id stops here with the simple alert popup and no login request.
        if (!NidAccountManager.isAbleAddingSimpleLoginAccount(
                this@NidSimpleIdAddActivity,
                id,
            )
        ) {
            NidSimpleAlertPopup(this).show()
            return
        }

        // 2. 일반로그인
        if (!NidAccountManager.isAnyAuthenticatorOnInternalMem(this@NidSimpleIdAddActivity)) {
            // With no authenticator in internal memory the user picks between logging in now,
            // which runs the same auth-only request as the normal path, and opening this app's
            // system details page; either way this method returns without its own request.
            val msg =
                getBinding().root.context.getString(
                    R.string.nloginglobal_simple_id_disappeared_when_reboot,
                )
            showPopup(
                msg,
                R.string.nloginglobal_common_just_login,
                { _, _ ->
                    tryNormalLogin(id, pw, false, false, true)
                },
                R.string.nloginglobal_simple_use_simple_signin,
                { _: DialogInterface?, _: Int ->
                    val intent =
                        Intent().apply {
                            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            // The package: URI points the settings screen at this app's details
                            // page.
                            data = Uri.parse("package:$packageName")
                        }
                    startActivity(intent)
                },
            )
            return
        }
        tryNormalLogin(id, pw, false, false, true)
    }

    /**
     * Observers are removed before binding is set to null, so no handler can reach getBinding()
     * after it is cleared.
     */
    override fun onDestroy() {
        super.onDestroy()
        NidLog.d(TAG, "called onDestroy()")
        hideProgress()
        loginViewModel.webViewUrl.removeObservers(this)
        loginViewModel.isLoginCompleted.removeObservers(this)
        loginViewModel.isLoginFailed.removeObservers(this)
        loginViewModel.errorMessage.removeObservers(this)
        passkeyViewModel.verifyCredentialResult.removeObservers(this)
        passkeyViewModel.errorCode.removeObservers(this)
        binding = null
    }

    override fun onPause() {
        super.onPause()
        NidLog.d(TAG, "called onPause()")
        hideProgress()
    }

    companion object {

        /**
         * NidSimpleIdAddActivity 이름
         */
        const val TAG = "NidSimpleIdAddActivity"
    }

    /**
     * Hands the pair to showErrorMessage, then resets and redraws the inline text: both non-empty
     * gives title, newline, text, so "Error" and "Try again" become two lines; one missing gives
     * only the other; both null or empty leaves the text hidden.
     */
    fun setErrorMessage(title: String?, text: String?) {
        showErrorMessage(title, text)

        // for new error message
        getBinding().textErrorMessage.visibility = View.GONE
        getBinding().textErrorMessage.text = ""

        val finalText =
            if (!title.isNullOrEmpty() && !text.isNullOrEmpty()) {
                // if title and text are not empty
                "$title\n$text"
            } else {
                "${title.orEmpty()}${text.orEmpty()}"
            }

        if (finalText.length > 0) {
            getBinding().textErrorMessage.visibility = View.VISIBLE
            getBinding().textErrorMessage.text = finalText
        }
    }
}
