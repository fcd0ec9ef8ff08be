/*
 * Shows the device's saved simple-login accounts and lets the user sign in with one, add another,
 * or delete one. onCreate inflates the layout and reads the intent extras. Every onResume calls
 * updateView, which either sends the user to the normal login activity or binds the account list
 * to an adapter wired to simpleIdCallback. Tapping an account calls doLogin, which sends the
 * stored token and secret and maps the result to a web view, a normal-login fallback, an error
 * message or a finished activity. Child activity results return through onActivityResult, which
 * also closes the screen once no accounts remain.
 */
package com.navercorp.nid.login.simple

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.activity.viewModels
import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.account.NidAccountManager
import com.navercorp.nid.activity.NidActivityBase
import com.navercorp.nid.activity.NidActivityRequestCode
import com.navercorp.nid.activity.NidActivityResultCode
import com.navercorp.nid.legacy.util.DeviceUtil
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.LoginDefine
import com.navercorp.nid.login.NLoginGlobalStatus
import com.navercorp.nid.login.NLoginGlobalUIManager
import com.navercorp.nid.login.NidLoginProcess
import com.navercorp.nid.login.R
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.NaverLoginConnection
import com.navercorp.nid.login.api.NaverNidConnection
import com.navercorp.nid.login.api.callback.CommonConnectionCallBack
import com.navercorp.nid.login.api.callback.NaverLoginConnectionDefaultCallBack
import com.navercorp.nid.login.api.model.LoginErrorCode
import com.navercorp.nid.login.api.model.LoginResult
import com.navercorp.nid.login.api.model.ResponseData
import com.navercorp.nid.login.callback.NidSimpleIdCallback
import com.navercorp.nid.login.cookie.NidCookieManager
import com.navercorp.nid.login.databinding.NidActivitySimpleLoginBinding
import com.navercorp.nid.login.normal.NidLoginActivity
import com.navercorp.nid.login.popup.NidSimpleAlertPopup
import com.navercorp.nid.login.referrer.NidLoginEntryPoint
import com.navercorp.nid.login.ui.popup.NidSimpleDeletePopup
import com.navercorp.nid.login.ui.viewmodel.NidSimpleLoginActivityViewModel
import com.navercorp.nid.nclicks.NClickCode
import com.navercorp.nid.nclicks.NidNClicks
import com.navercorp.nid.utils.AppUtil
import com.navercorp.nid.utils.NetworkState
import com.navercorp.nid.utils.overridePendingTransition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The class is open, so subclasses can override doLogin and onClickForOtherIdLogin to change the
 * login and add-account flows.
 */
@Keep
open class NidSimpleLoginActivity : NidActivityBase() {

    /**
     * Assigned in onCreate before initView runs; touching it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: NidActivitySimpleLoginBinding

    private val viewModel: NidSimpleLoginActivityViewModel by viewModels()

    /**
     * Comes from the "id" extra. When it is in the account list, updateView shows only that
     * account. It is set to null after any redirect to normal login.
     */
    private var displayId: String? = null
    /**
     * Defaults to "simple_login" and is replaced only by a non-null "login_referrer" extra;
     * updateView leaves it out of the normal-login intent while it still has the default value.
     */
    var loginReferrer: String = "simple_login"
        private set
    /**
     * Sent back as the "landing_url" extra of the RESULT_OK intent after any successful login.
     */
    private var landingUrl: String? = null
    /**
     * Forwarded unchanged as the "full_url" extra of every normal-login intent.
     */
    private var fullUrl: String? = null

    /**
     * Debounces the add-account row. After an accepted tap at 10000 ms, a tap at 11000 fails 11000
     * > 11500 and is ignored, while a tap at 11600 passes.
     */
    private var lastAddViewPressTime: Long = 0
    /**
     * Read from "check_userstatus"; when true, the first onResume refreshes the cookie through
     * checkCookieOnActivityStarted.
     */
    private var isCheckUserStatus = false
    /**
     * Makes the cookie check run once per screen. It is saved and restored under
     * INSTANCE_STATE_RUN_ONLY_ONCE, so recreate() in onConfigurationChanged does not repeat it.
     */
    private var isLoginActivityStarted = false
    /**
     * 간편로그인 창 또는 일반 로그인창 호출 시 기기의 정보를 노출시킬 것인지에 대한 여부
     */
    private var isExposureIdWhenNormalLogin = true

    /**
     * NID 쿠키가 있으면 쿠키를 갱신하고, 응답에 인앱뷰 URL이 있으면 웹뷰를 띄운다.
     */
    private fun checkCookieOnActivityStarted() {
        val config = NidCookieManager.getInstance()
        if (config.isExistNidCookie()) {
            // Progress is shown at request start and hidden on either result or exception, so the
            // spinner is cleared whichever way the request ends.
            NaverNidConnection.refreshCookie(this, null, false, "start_activity", object : CommonConnectionCallBack() {
                override fun onExceptionOccured(e: Exception?) {
                    super.onExceptionOccured(e)
                    hideProgress()
                }

                override fun onRequestStart() {
                    super.onRequestStart()
                    showProgress("")
                }

                override fun onResult(data: ResponseData?) {
                    super.onResult(data)
                    hideProgress()
                    val loginResult = LoginResult().apply {
                        setResponseData(data)
                    }
                    // The LoginResult is filled from the raw response only to read the in-app view
                    // URL; a null or empty URL leaves the screen as it is.
                    val nextLoginUrl = loginResult.mLoginResultInfo?.mInAppViewUrl
                    if (nextLoginUrl.isNullOrEmpty().not()) {
                        NLoginGlobalUIManager.startWebviewActivity(this@NidSimpleLoginActivity, nextLoginUrl, false)
                    }
                }
            }, LoginDefine.TIMEOUT)
        }
    }

    private fun initAccessibility() {
        binding.buttonBack.contentDescription = getString(R.string.nid_login_activity_accessibility_back)
    }

    /**
     * Runs after initView in onCreate but before the first onResume, so updateView already sees
     * the extras.
     */
    private fun initData() {
        isCheckUserStatus = intent.getBooleanExtra("check_userstatus", false)
        displayId = intent.getStringExtra("id")
        intent.getStringExtra("login_referrer")?.let {
            loginReferrer = it
        }
        landingUrl = intent.getStringExtra("landing_url")
        fullUrl = intent.getStringExtra("full_url")
        isExposureIdWhenNormalLogin = intent.getBooleanExtra(
            "is_exposure_id_when_normal_login", true
        )

        NidLog.d(TAG, """
            initData()
            isCheckUserStatus: $isCheckUserStatus
            displayId: $displayId
            loginReferrer: $loginReferrer
            landingUrl: $landingUrl
            fullUrl: $fullUrl
            isExposureIdWhenNormalLogin: $isExposureIdWhenNormalLogin
        """.trimIndent())
    }

    private fun initView() = with(binding) {
        buttonBack.visibility = if (LoginDefine.SHOW_TITLE_BACKBTN) View.VISIBLE else View.INVISIBLE
        buttonBack.setOnClickListener {
            NidNClicks.send(NClickCode.SSO_GO_BACK)
            finish()
        }

        recyclerView.layoutManager = LinearLayoutManager(this@NidSimpleLoginActivity)
        recyclerView.addItemDecoration(SimpleLoginItemDecoration())
        viewAdd.setOnClickListener {
            NidNClicks.send(NClickCode.SSO_NEW_ACCOUNT)
            // When the account manager reports no room for another account, an alert popup opens
            // instead of the normal login screen, and the debounce time is left unchanged.
            if (NidAccountManager.isAbleAddingSimpleLoginAccount(this@NidSimpleLoginActivity)) {
                val time = System.currentTimeMillis()
                if (time > lastAddViewPressTime + 1500) {
                    onClickForOtherIdLogin()
                    lastAddViewPressTime = System.currentTimeMillis()
                }
            } else {
                NidSimpleAlertPopup(this@NidSimpleLoginActivity).show()
            }
        }

        // The footer is hidden when AppUtil.isNaverApp returns true for this context.
        if (AppUtil.isNaverApp(this@NidSimpleLoginActivity)) {
            viewFooter.visibility = View.GONE
        }
    }

    /**
     * A null loginReferrer selects the getIntent overload without a referrer. The result comes
     * back to onActivityResult under SIGN_IN.
     */
    private fun startNormalLoginActivity(
        isSimpleLogin: Boolean,
        displayId: String?,
        loginTitle: String?,
        infoMessage: String?,
        loginInBackground: Boolean,
        loginReferrer: String? = null,
    ) {
        val intent = if (loginReferrer == null) {
            NidLoginActivity.getIntent(
                this, isSimpleLogin, displayId, loginTitle, infoMessage, loginInBackground)
        } else {
            NidLoginActivity.getIntent(
                this, isSimpleLogin, displayId, loginTitle, infoMessage, loginInBackground, loginReferrer
            )
        }
        intent.putExtra("full_url", fullUrl)
        startActivityForResult(intent, NidActivityRequestCode.SIGN_IN)
        overridePendingTransition()
    }

    @Suppress("DEPRECATION")
    internal fun updateView() {
        NidLog.d(TAG, "called updateView()")
        // Any exception from reading the accounts is treated as having no accounts, which leads to
        // the normal-login redirect below.
        val isList = try {
            NidAccountManager.getAccountList()
        } catch (e: Exception) {
            null
        }

        NidLog.d(TAG, "updateView() | isList is null or empty? : ${isList == null || isList.isEmpty()}")
        NidLog.d(TAG, "updateView() | displayId : $displayId")

        // Redirects when there are no accounts, or when a non-empty displayId is missing from the
        // list. Example: displayId "abc" with accounts ["x", "y"] opens normal login with "abc",
        // or with null if exposure is off.
        if (isList == null
            || isList.isEmpty()
            || (displayId?.isNotEmpty() == true && isList.contains(displayId) == false)
        ) {
            NidLog.d(TAG, "updateView() | loginReferrer : $loginReferrer")

            if (isExposureIdWhenNormalLogin.not()) {
                displayId = null
            }

            // The default referrer is left out, so the normal-login intent is built without a
            // referrer extra.
            if (loginReferrer == "simple_login") {
                startNormalLoginActivity(true, displayId, null, null, false)
            } else {
                startNormalLoginActivity(
                    true, displayId, null, null, false, loginReferrer
                )
            }

            // Cleared so that later calls, such as the one on returning from normal login, no
            // longer filter by or redirect for this id.
            displayId = null
            return
        }

        // A null displayId is never in the list, so all accounts are shown with the add row. A
        // matching id shows a one-item list and hides the add row.
        val list = if (isList.contains(displayId)) {
            binding.viewAdd.visibility = View.GONE
            arrayListOf(displayId)
        } else {
            binding.viewAdd.visibility = View.VISIBLE
            isList
        }

        val isVisible = NidAccountManager.hasConfidentId()
        binding.viewConfidentIdInfo.visibility = if (isVisible) View.VISIBLE else View.GONE

        // A new adapter is built on every call, so the list matches the account manager each time
        // the screen resumes or the viewModel asks for an update.
        binding.recyclerView.adapter = SimpleLoginAdapter(this, list, simpleIdCallback, null)
    }

    open fun doLogin(id: String) {
        // When checkConnectivity returns false the request is skipped; its callback calls doLogin
        // again with the same id once the network is reported available.
        if (NetworkState.checkConnectivity(this, true) { isAvailable ->
                if (isAvailable) {
                    doLogin(id)
                }
            }) {
            val loginCallBack = object : NaverLoginConnectionDefaultCallBack(this) {
                override fun onExceptionOccured(e: Exception?) {
                    super.onExceptionOccured(e)
                    hideProgress()
                }

                override fun onRequestStart(type: LoginType?, title: String?) {
                    super.onRequestStart(type, title)
                    showProgress(NidAppContext.getString(R.string.nloginglobal_signin_signing_in))
                }

                override fun onResult(type: LoginType?, title: String?, result: LoginResult?) {
                    // A result without a full account id is passed to the parent callback as XID;
                    // the web-view branch below still uses the original type.
                    val loginType = if (result?.mAccountInfo?.mNaverFullId == null) LoginType.XID else type

                    super.onResult(loginType, title, result)

                    hideProgress()

                    // A null result ends here, after the progress dialog has been hidden.
                    result ?: return

                    if (result.isLoginSuccess) {
                        val intent = Intent()
                        intent.putExtra("landing_url", landingUrl)
                        this@NidSimpleLoginActivity.setResult(RESULT_OK, intent)
                    }

                    val loginResultInfo = result.mLoginResultInfo
                    // A web view URL that is flagged for showing takes precedence over every other
                    // outcome, including a token failure.
                    if (loginResultInfo.mInAppViewUrl != null && loginResultInfo.isNeedShowWebView) {
                        NLoginGlobalUIManager.startWebviewActivity(
                            this@NidSimpleLoginActivity,
                            result.mLoginResultInfo.mInAppViewUrl,
                            true, true, title, type
                        )
                    } else if (!result.isLoginSuccess && LoginType.TOKEN == loginType) {
                        // An empty server text is replaced by the message for the error code. A
                        // user cancel shows only an error; any other token failure opens normal
                        // login for this id with !isSaveResult as the background flag.
                        var resultText = result.mLoginResultInfo.mResultText
                        if (resultText.isNullOrEmpty()) {
                            resultText = result.mLoginResultInfo.mErrorMsgCode
                                .getValue(this@NidSimpleLoginActivity)
                        }
                        val loginTitle = result.mLoginResultInfo.mResultTitle
                        // loginType cannot be null here, because this branch is reached only when
                        // it equals LoginType.TOKEN.
                        val isAbleSaveResult = !loginType!!.isSaveResult

                        if (result.mLoginResultInfo.mErrorMsgCode == LoginErrorCode.COMMON_SIGNIN_USER_CANCEL_ERROR) {
                            this@NidSimpleLoginActivity.showErrorMessage(loginTitle, resultText)
                        } else {
                            startNormalLoginActivity(
                                true, id, loginTitle, resultText, isAbleSaveResult, null
                            )
                        }
                    } else if (result.isLoginFail) {
                        // A failed login shows the server's title and text; a result that is
                        // neither success nor failure shows the message for its error code
                        // instead.
                        showErrorMessage(result.mLoginResultInfo.mResultTitle,
                            result.mLoginResultInfo.mResultText)
                    } else if (!result.isLoginSuccess && !result.isLoginFail) {
                        showErrorMessage(result.mLoginResultInfo.mErrorMsgCode)
                    }
                    if (result.isLoginSuccess) {
                        val intent = Intent()
                        intent.putExtra("landing_url", landingUrl)
                        this@NidSimpleLoginActivity.setResult(RESULT_OK, intent)
                        NidAppContext.toast(NidLoginProcess.getLoginSuccessMessage(
                            this@NidSimpleLoginActivity))

                        // When the global success handler is ready, it takes over and the activity
                        // is not finished here.
                        val loginSuccessHandler = NLoginGlobalStatus.mGlobalLoginUIHandlerOnLoginSuccess
                        if (loginSuccessHandler?.readyStatus == true) {
                            NLoginGlobalStatus.mGlobalLoginUIHandlerOnLoginSuccess.run(
                                this@NidSimpleLoginActivity)
                            return
                        }

                        finish()
                    }
                }
            }

            try {
                // The stored token and secret for the id are sent with the current referrer as the
                // entry point.
                NaverLoginConnection.requestLoginByToken(
                    this,
                    id,
                    NidAccountManager.getToken(id),
                    NidAccountManager.getTokenSecret(id),
                    false,
                    NidLoginEntryPoint(loginReferrer),
                    loginCallBack,
                    null
                )
            } catch (e: Throwable) {
                // A SecurityException shows a toast naming the authenticator app; any other
                // throwable is caught and dropped without feedback.
                if (e is SecurityException) {
                    NidAppContext.toast(String.format(
                        NidAppContext.getString(R.string.nid_simple_id_security_exception),
                        NidAccountManager.getAuthenticatorAppName(this)
                    ))
                }
            }
        }
    }

    fun initObserver() {
        // onResume asks the viewModel to refresh the account list; when isUpdateView emits true
        // the list is rebuilt through updateView, and the observer stops with the activity's
        // lifecycle.
        viewModel.isUpdateView.observe(this) { isUpdate ->
            if (isUpdate == true) {
                updateView()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // resultCode is matched against -1 (RESULT_OK), 3 and then any other code, and requestCode
        // is never read, so every child activity's result goes through this same when.
        when (resultCode) {
            -1 -> {
                if (resultCode == RESULT_OK) {
                    NidLog.d(TAG, "onActivityResult() | resultCode is NidActivityResultCode.COMMON_LOGIN")
                    // Keeps landing_url in the result as doLogin does, so the caller gets the same
                    // extra however the login succeeded.
                    val resultIntent = Intent().apply {
                        putExtra("landing_url", landingUrl)
                    }
                    NidLog.d(TAG, "onActivityResult() | set intent to result : ${resultIntent.dataString}")
                    setResult(resultCode, resultIntent)

                    // A ready global success handler takes over; a missing or unready handler
                    // closes the screen.
                    when (NLoginGlobalStatus.mGlobalLoginUIHandlerOnLoginSuccess?.readyStatus) {
                        true -> NLoginGlobalStatus.mGlobalLoginUIHandlerOnLoginSuccess.run(this)
                        else -> finish()
                    }
                }
            }

            3 -> {
                finish()
            }

            else -> {
                // Any other code: 720 closes the screen, and NID_WEB_VIEW_AUTH_FAIL shows the error.
                if (resultCode == 720) {
                    finish()
                } else if (resultCode == NidActivityResultCode.NID_WEB_VIEW_AUTH_FAIL) {
                    val resultCode = data?.getStringExtra(" RESULT_CODE")
                    val resultTitle = data?.getStringExtra(" RESULT_TITLE")
                    val resultText = data?.getStringExtra(" RESULT_TEXT")
                    NidLog.d(TAG, "code: $resultCode, resultText: $resultText")
                    showErrorMessage(resultTitle, resultText)
                }
            }
        }

        // Runs after every result branch: with no accounts left there is nothing to list, so the
        // screen closes. A SecurityException also closes it, while other throwables are ignored.
        try {
            if (NidAccountManager.getAccountCount() == 0) {
                finish()
            }
        } catch (e: Throwable) {
            if (e is SecurityException) {
                finish()
            }
        }
    }

    open fun onClickForOtherIdLogin() {
        // No displayId is passed, so normal login opens with an empty id field. The referrer is
        // always passed here, unlike in updateView.
        startNormalLoginActivity(true, null, null, null, false, loginReferrer)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The activity is rebuilt on any configuration change; onSaveInstanceState keeps
        // isLoginActivityStarted so the one-time cookie check is not repeated.
        recreate()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        NidLog.d(TAG, "onCreate()")

        // Must be called before setContentView, because window features cannot be requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = NidActivitySimpleLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The global start handler runs before the views are set up, and only when it reports
        // ready.
        val startHandler = NLoginGlobalStatus.mGlobalLoginUIHandlerOnActivityStarted
        if (startHandler?.readyStatus == true) {
            NLoginGlobalStatus.mGlobalLoginUIHandlerOnActivityStarted.run(this)
        }

        // initView comes first because it needs binding; initData must come before onResume so
        // updateView sees the extras.
        initView()
        initAccessibility()
        initData()
        initObserver()

        NidNClicks.send(NClickCode.SSO_SIMPLE_LOGIN_ACTIVITY_VIEW_COUNTER)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        isLoginActivityStarted = savedInstanceState.getBoolean(INSTANCE_STATE_RUN_ONLY_ONCE)
    }

    override fun onResume() {
        super.onResume()

        NidLog.d(TAG, "onResume()")

        // Runs on every resume, so returning from normal login or a web view re-checks the
        // accounts and may redirect again.
        updateView()

        if (isLoginActivityStarted.not()) {
            isLoginActivityStarted = true
            if (isCheckUserStatus) {
                checkCookieOnActivityStarted()
            }
        }

        // The device's unique id is passed to the viewModel's refresh, whose update reaches
        // updateView through initObserver.
        viewModel.updateSimpleLoginIdList(DeviceUtil.getUniqueDeviceId(this))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putBoolean(INSTANCE_STATE_RUN_ONLY_ONCE, isLoginActivityStarted)
    }

    /**
     * Passed to every SimpleLoginAdapter built in updateView; it is initialized with the instance,
     * before onCreate can build any adapter.
     */
    private val simpleIdCallback = object : NidSimpleIdCallback {
        override fun delete(id: String, isChecked: Boolean) {
            NidSimpleDeletePopup(this@NidSimpleLoginActivity, object : NidSimpleDeletePopup.Callback {
                override fun onClickDelete() {
                    // The delete coroutine runs on the main dispatcher with the checkbox state and
                    // the id from the list row.
                    CoroutineScope(Dispatchers.Main).launch {
                        DeleteTokenCoroutine(this@NidSimpleLoginActivity, isChecked, id).run(this)
                    }
                }
            }).show()
        }

        override fun login(id: String) {
            // updateView runs straight after doLogin starts the request, before any login result
            // comes back.
            doLogin(id)
            updateView()
        }
    }

    @Keep
    companion object {
        const val TAG = "NidSimpleLoginActivity"

        /**
         * Bundle key under which isLoginActivityStarted survives recreation.
         */
        const val INSTANCE_STATE_RUN_ONLY_ONCE = "isLoginActivityStarted"

        fun getIntent(context: Context): Intent {
            return Intent(context, NidSimpleLoginActivity::class.java)
        }

        /**
         * A call with just a context and an id picks this overload over the next, because Kotlin
         * prefers the candidate that needs no default arguments.
         */
        fun getIntent(context: Context, id: String?): Intent {
            val intent = Intent(context, NidSimpleLoginActivity::class.java)
            intent.putExtra("id", id)
            return intent
        }

        /**
         * The exposure flag is read in initData; false makes updateView drop the id before it
         * redirects to normal login.
         */
        fun getIntent(context: Context, id: String?, isExposureIdWhenNormalLogin: Boolean = true): Intent {
            val intent = Intent(context, NidSimpleLoginActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("is_exposure_id_when_normal_login", isExposureIdWhenNormalLogin)
            return intent
        }
    }

}
