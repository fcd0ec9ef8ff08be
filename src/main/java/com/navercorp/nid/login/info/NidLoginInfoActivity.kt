/*
 * Shows the stored simple-login accounts, with the effective logged-in id first, and lets the user
 * switch to, delete or add an account. onCreate reads the run-login flag only while logged out,
 * then sets up the views and the view-model observer. onResume rebuilds the list through
 * updateView and asks the view model to refresh the ids for this device. Switching goes through
 * loginByToken with loginCallback, which sends the result to a web view, the normal sign-in screen
 * or an error message, and then rebuilds the list. updateView closes the screen when logged out,
 * unless the login screen is still due to be launched once.
 */
package com.navercorp.nid.login.info

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.account.NidAccountManager
import com.navercorp.nid.activity.NidActivityBase
import com.navercorp.nid.activity.NidActivityRequestCode
import com.navercorp.nid.legacy.util.DeviceUtil
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.NLoginGlobalStatus
import com.navercorp.nid.login.NLoginGlobalUIManager
import com.navercorp.nid.login.NidLoginManager
import com.navercorp.nid.login.NidLoginProcess
import com.navercorp.nid.login.R
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.NaverLoginConnection
import com.navercorp.nid.login.api.callback.NaverLoginConnectionDefaultCallBack
import com.navercorp.nid.login.api.model.LoginErrorCode
import com.navercorp.nid.login.api.model.LoginResult
import com.navercorp.nid.login.callback.LogoutEventCallback
import com.navercorp.nid.login.callback.NidSimpleIdCallback
import com.navercorp.nid.login.databinding.NidActivityLoginInfoBinding
import com.navercorp.nid.login.popup.NidSimpleAlertPopup
import com.navercorp.nid.login.referrer.NidLoginEntryPoint
import com.navercorp.nid.login.simple.SimpleLoginAdapter
import com.navercorp.nid.login.simple.SimpleLoginItemDecoration
import com.navercorp.nid.login.ui.popup.NidSimpleDeletePopup
import com.navercorp.nid.login.ui.viewmodel.NidLoginInfoActivityViewModel
import com.navercorp.nid.nclicks.NClickCode
import com.navercorp.nid.nclicks.NidNClicks
import com.navercorp.nid.utils.AppUtil
import com.navercorp.nid.utils.NetworkState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class NidLoginInfoActivity : NidActivityBase() {
    companion object {
        fun getIntent(context: Context): Intent {
            return Intent(context, NidLoginInfoActivity::class.java)
        }

        /**
         * Adds the run-login flag and the referrer to the plain intent; the referrer key is a
         * literal here, not a constant.
         */
        fun getIntent(context: Context, runLoginActivity: Boolean, referrer: String) =
            getIntent(context).apply {
                putExtra(INTENT_RUN_LOGIN_ACTIVITY, runLoginActivity)
                putExtra("login_referrer", referrer)
            }

        const val TAG = "NidLoginInfoActivity"
        const val INTENT_RUN_LOGIN_ACTIVITY: String = "run_login_activity"
    }

    private lateinit var binding: NidActivityLoginInfoBinding
    /**
     * Taken from the intent only when nobody is logged in at creation. updateView launches the
     * login screen once while this is true and then clears it, so a later logged-out refresh
     * finishes the activity instead.
     */
    private var runLoginActivity = false

    private val viewModel: NidLoginInfoActivityViewModel by viewModels()

    /**
     * Used for token logins started from the account list: it shows progress when the request
     * starts, hides it on any outcome, and routes the result.
     */
    private val loginCallback: NaverLoginConnectionDefaultCallBack =
        object : NaverLoginConnectionDefaultCallBack(this) {
            override fun onExceptionOccured(e: Exception?) {
                super.onExceptionOccured(e)
                hideProgress()
            }

            override fun onRequestStart(type: LoginType?, id: String?) {
                super.onRequestStart(type, id)
                showProgress(R.string.nloginglobal_signin_signing_in)
            }

            @Suppress("ReplaceNotNullAssertionWithElvisReturn")
            override fun onResult(type: LoginType?, id: String?, result: LoginResult?) {
                // A result without a full id is reported to the base callback as XID; later
                // branches still use the requested type.
                val loginType = type
                super.onResult(if (result?.mAccountInfo?.mNaverFullId == null) LoginType.XID else type, id, result)
                hideProgress()

                // For a null result, only the progress is hidden; the list is not rebuilt and no
                // handler runs.
                result ?: return

                // Marks the activity result OK for any success, even when the next branch opens a
                // web view instead of a message.
                if (result.isLoginSuccess) {
                    setResult(Activity.RESULT_OK)
                }

                // Branch order matters: a web view that must be shown wins over every other
                // outcome, then failed token logins, then other failures.
                if (result.mLoginResultInfo.mInAppViewUrl != null && result.mLoginResultInfo.isNeedShowWebView) {
                    NLoginGlobalUIManager.startWebviewActivity(
                        this@NidLoginInfoActivity,
                        result.mLoginResultInfo.mInAppViewUrl,
                        true,
                        true,
                        id,
                        loginType
                    )
                } else if (!result.isLoginSuccess && LoginType.TOKEN == loginType) {
                    // When the server text is null or empty, the localized text of the error code
                    // is used instead; the title is passed on as is, possibly null.
                    var resultTitle = result.mLoginResultInfo.mResultTitle
                    var resultText = result.mLoginResultInfo.mResultText
                    if (resultText == null || resultText.isEmpty()) {
                        resultText =
                            result.mLoginResultInfo.mErrorMsgCode.getValue(this@NidLoginInfoActivity)
                    }

                    // A user cancel only shows the message. Any other token failure opens normal
                    // sign-in with the id and message; loginType is non-null here because it
                    // equalled LoginType.TOKEN, and the last flag is the inverse of isSaveResult.
                    if (result.mLoginResultInfo.mErrorMsgCode === LoginErrorCode.COMMON_SIGNIN_USER_CANCEL_ERROR) {
                        showErrorMessage(resultTitle, resultText)
                    } else {
                        NLoginGlobalUIManager.startNormalSignInActivity(
                            this@NidLoginInfoActivity,
                            true,
                            id,
                            resultTitle,
                            resultText,
                            true,
                            !loginType!!.isSaveResult
                        )
                    }
                } else if (!result.isLoginSuccess) {
                    // Failed simple logins also go to normal sign-in with the server title and
                    // text, while other failed types only log the result and show the
                    // upgrade-failure message.
                    if (loginType != null && loginType.isSimpleLogin) {
                        NLoginGlobalUIManager.startNormalSignInActivity(
                            this@NidLoginInfoActivity,
                            true,
                            id,
                            result.mLoginResultInfo.mResultTitle,
                            result.mLoginResultInfo.mResultText,
                            true,
                            !loginType.isSaveResult
                        )
                    } else {
                        NidLog.d(TAG, "result:$result")
                        NidLog.d(TAG, "err:" + result.mLoginResultInfo.mErrorMsgCode)
                        showErrorMessage(R.string.nloginglobal_signin_upgrade_to_simple_id_failed)
                    }
                } else if (result.isLoginFail) {
                    showErrorMessage(
                        result.mLoginResultInfo.mResultTitle,
                        result.mLoginResultInfo.mResultText
                    )
                } else if (!result.isLoginSuccess && !result.isLoginFail) {
                    showErrorMessage(result.mLoginResultInfo.mErrorMsgCode)
                }

                // The list is rebuilt for every non-null result, so the account order follows the
                // new effective id.
                updateView()
                if (result.isLoginSuccess) {
                    NidAppContext.toast(NidLoginProcess.getLoginSuccessMessage(this@NidLoginInfoActivity))
                    // The global success handler runs only when it is set and reports readyStatus,
                    // the same check onCreate applies to the started handler.
                    if (null != NLoginGlobalStatus.mGlobalLoginUIHandlerOnLoginSuccess
                        && NLoginGlobalStatus.mGlobalLoginUIHandlerOnLoginSuccess.readyStatus
                    ) {
                        NLoginGlobalStatus.mGlobalLoginUIHandlerOnLoginSuccess.run(this@NidLoginInfoActivity)
                    }
                }
            }
        }

    private val simpleIdCallback = object : NidSimpleIdCallback {
        // Asks for confirmation first; only the positive button starts the token login, and
        // dismissing does nothing.
        override fun login(id: String) {
            showPopup(
                R.string.nloginglobal_simple_change_id_str_desc,
                positiveListener = { _, _ ->
                    loginByToken(id, loginCallback)
                },
                negativeListener = null
            )
        }

        override fun delete(id: String, logoutRequested: Boolean) {
            NidSimpleDeletePopup(this@NidLoginInfoActivity, object : NidSimpleDeletePopup.Callback {
                override fun onClickDelete() {
                    // A fresh main-thread scope is created on each delete click, and the task
                    // receives the scope along with whether logout was requested.
                    CoroutineScope(Dispatchers.Main).launch {
                        DeleteTokenTask(this@NidLoginInfoActivity, logoutRequested, id).run(this)
                    }
                }
            }).show()
        }
    }

    private val logoutCallback = object : LogoutEventCallback {
        // Logout progress is shown here and hidden in onLogoutResult, which closes the screen
        // whether or not the logout succeeded.
        override fun onLogoutStart() {
            NidLog.d(TAG, "called onLogoutStart")
            showProgress(R.string.nloginglobal_signin_logging_out)
        }

        override fun onLogoutResult(isSuccessful: Boolean) {
            hideProgress()
            finish()
        }
    }

    private fun initView() {
        binding.buttonBack.setOnClickListener {
            NidNClicks.send(NClickCode.SSO_GO_BACK)
            finish()
        }

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@NidLoginInfoActivity)
            addItemDecoration(SimpleLoginItemDecoration())
        }

        binding.viewAdd.setOnClickListener {
            NidNClicks.send(NClickCode.SSO_NEW_ACCOUNT)
            // Adding is offered only while another simple-login account is allowed, otherwise an
            // alert popup is shown. The sign-in screen gets the referrer the view model parsed
            // from the intent.
            if (NidAccountManager.isAbleAddingSimpleLoginAccount(this)) {
                NLoginGlobalUIManager.startNormalSignInActivity(
                    this,
                    true,
                    null,
                    null,
                    null,
                    false,
                    false,
                    viewModel.loginReferrer
                )
            } else {
                NidSimpleAlertPopup(this).show()
            }
        }

        if (AppUtil.isNaverApp(this)) {
            binding.viewFooter.visibility = View.GONE
        }
    }

    internal fun updateView() {
        NidLog.d(TAG, "called updateView()")

        val loginManager = NidLoginManager
        NidLog.d(TAG, "updateView() | isLoggedIn : ${loginManager.isLoggedIn}")
        NidLog.d(TAG, "updateView() | isLoginActivityRun : $runLoginActivity")

        if (!loginManager.isLoggedIn) {
            if (!runLoginActivity) {
                finish()
                return
            } else {
                // Launches the full login screen with request code 100 and entry label
                // "login_info". The flag is then cleared so this happens only once, and execution
                // goes on to rebuild the list.
                loginManager.startLoginActivityFullSpec(
                    this,
                    100,
                    -1,
                    true,
                    true,
                    true,
                    false,
                    "login_info",
                    null
                )
                runLoginActivity = false
            }
        }

        // The effective id, when present, is placed first, followed by whatever
        // getAccountListWithoutTarget returns. With a null target, the list holds only those
        // returned ids.
        val targetId = loginManager.getEffectiveId()
        val simpleLoginIdList = mutableListOf<String>()
        if (null != targetId) {
            simpleLoginIdList.add(targetId)
        }

        val simpleIdList = NidAccountManager.getAccountListWithoutTarget(targetId)

        simpleIdList?.forEach {
            simpleLoginIdList.add(it)
        }

        // A new adapter is built on every refresh instead of updating the previous one.
        val adapter = SimpleLoginAdapter(this, simpleLoginIdList, simpleIdCallback, logoutCallback)
        binding.recyclerView.adapter = adapter

        // The confident-id notice is shown only when the account manager reports such an id.
        binding.viewConfidentIdInfo.visibility = if (NidAccountManager.hasConfidentId()) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun loginByToken(targetId: String, callback: NaverLoginConnectionDefaultCallBack) {
        // Returns whether a connection exists now. The callback calls loginByToken again when it
        // receives true, so the login can start once the network comes back.
        val isConnectivity = NetworkState.checkConnectivity(this, true) { isNetworkEstablished ->
            if (isNetworkEstablished) {
                loginByToken(targetId, callback)
            }
        }

        if (isConnectivity) {
            // The token and secret are read for the same id that is sent. Only a SecurityException
            // is logged and shown as a toast; any other failure of the request is caught by
            // runCatching and dropped.
            runCatching {
                NaverLoginConnection.requestLoginByToken(
                    this@NidLoginInfoActivity,
                    targetId,
                    NidAccountManager.getToken(targetId),
                    NidAccountManager.getTokenSecret(targetId),
                    false,
                    NidLoginEntryPoint("login_info"),
                    callback,
                    null
                )
            }.onFailure { throwable ->
                if (throwable is SecurityException) {
                    NidLog.w(TAG, throwable)
                    CoroutineScope(Dispatchers.Main).launch { SecurityExceptionToast(this@NidLoginInfoActivity) }
                }
            }
        }
    }

    fun initObserver() {
        // Tied to this activity's lifecycle, so updates are only delivered while the activity is
        // at least started.
        viewModel.isUpdateView.observe(this, UpdateViewCallback(this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // A successful sign-in shows the success toast, and an OK result for request code 3
            // closes this screen.
            NidActivityRequestCode.SIGN_IN -> if (resultCode == Activity.RESULT_OK) {
                NidAppContext.toast(NidLoginProcess.getLoginSuccessMessage(this))
            }

            3 -> if (resultCode == Activity.RESULT_OK) {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        binding = NidActivityLoginInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Read only when logged out at creation, so a logged-in start never triggers the automatic
        // login screen.
        if (!NidLoginManager.isLoggedIn) {
            runLoginActivity = intent.getBooleanExtra(INTENT_RUN_LOGIN_ACTIVITY, false)
        }
        // Parsed before initView, whose add button uses the referrer taken from the intent.
        viewModel.parseIntent(intent)

        initView()

        binding.buttonBack.contentDescription = getString(R.string.nid_login_activity_accessibility_back)

        initObserver()

        // Lets a globally registered handler act on this activity once it is created, but only
        // when set and ready.
        if (null != NLoginGlobalStatus.mGlobalLoginUIHandlerOnActivityStarted
            && NLoginGlobalStatus.mGlobalLoginUIHandlerOnActivityStarted.readyStatus
        ) {
            NLoginGlobalStatus.mGlobalLoginUIHandlerOnActivityStarted.run(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Progress is hidden on pause and destroy so a dialog started by a login or logout does
        // not outlive the visible screen.
        hideProgress()
    }

    override fun onPause() {
        super.onPause()
        hideProgress()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so coming back from sign-in, login or a web view refreshes the
        // list, or closes the screen when logged out.
        updateView()

        val deviceId = DeviceUtil.getUniqueDeviceId(this)
        // The view model refreshes the simple-login ids using the device's unique id.
        viewModel.updateSimpleLoginIdList(deviceId)
    }
}
