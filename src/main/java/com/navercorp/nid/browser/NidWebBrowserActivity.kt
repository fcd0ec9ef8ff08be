/*
 * Hosts a web page inside an activity for sign-in and account pages and returns the outcome to the
 * caller as an activity result. getIntent builds the launch intent, and onCreate reads its extras
 * through initDefaultData, configures the web view with setBrowserOptions and then loads the
 * validated URL. With the Android web view, clients carrying webAuthCallback and
 * logoutEventCallback are attached. With the other engine, the URL filters below recognise special
 * addresses and then finish the activity, forward the address elsewhere or record state. Flags
 * such as isLoginWebView and registeringSuccess are written by these handlers and read by later
 * ones, and onActivityResult clears each file chooser callback once it has answered it.
 */
package com.navercorp.nid.browser

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.webkit.DownloadListener
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings

import androidx.lifecycle.ViewModelLazy
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

import com.navercorp.nid.activity.NidActivityBase
import com.navercorp.nid.activity.NidActivityResultCode
import com.navercorp.nid.browser.client.NidWebChromeClient
import com.navercorp.nid.browser.client.NidWebViewClient
import com.navercorp.nid.browser.plugin.NidLoginPlugin
import com.navercorp.nid.browser.ui.viewmodel.NidWebBrowserViewModel
import com.navercorp.nid.legacy.util.DeviceUtil
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.LoginDefine
import com.navercorp.nid.login.NidActivityManager
import com.navercorp.nid.login.NLoginGlobalStatus
import com.navercorp.nid.login.NLoginGlobalUIManager
import com.navercorp.nid.login.NidLoginManager
import com.navercorp.nid.login.R
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.callback.NaverLoginConnectionDefaultCallBack
import com.navercorp.nid.login.api.model.LoginResult
import com.navercorp.nid.login.callback.LogoutEventCallback
import com.navercorp.nid.login.databinding.NidWebBrowserActivityBinding
import com.navercorp.nid.login.ui.broadcast.NidBroadcastSender
import com.navercorp.nid.login.ui.widget.NidWebBrowserNavigationView
import com.navercorp.nid.webkit.NidWebkitUtil
import com.navercorp.nid.webkit.UrlFilter
import com.navercorp.nid.webkit.WebForwardResultCallback
import com.navercorp.nid.webkit.WebLoadingState

import java.util.StringTokenizer

/**
 * binding is assigned in onCreate right after super.onCreate, so any member that touches binding
 * must run after that point or the lateinit read throws.
 */
class NidWebBrowserActivity : NidActivityBase() {
    // region Properties Lateinit
    internal lateinit var binding: NidWebBrowserActivityBinding
    // endregion

    // region Properties
    private var url: String? = null
    /**
     * Read from the USER_AGENT extra and applied in setBrowserOptions only when it is non-empty,
     * and only in the Android web view branch.
     */
    private var customUserAgent: String? = null
    /**
     * Starts from the IS_FOR_LOGIN extra and is switched on by the filters when isLoginUrl returns
     * 1 or 2. It decides whether onFinalUrl finishes, whether observeLoginCompleted acts and
     * whether downloads are blocked.
     */
    var isLoginWebView = false
    /**
     * Read and reset in onActivityResult: while it is set and the user is still logged out, the
     * page is not reloaded.
     */
    var mIsLoginActStarted = false
    /**
     * Filled from LOGIN_ID only when the activity starts in login mode.
     */
    var tryingNaverId: String? = null
    /**
     * Comes from the isCalledModalView extra, which only getIntentModalViewOnly adds.
     */
    var isCalledModalView = false
    /**
     * Set by onRegisteringSuccessUrl when a finished page passes the registration check; nothing
     * in this class resets it.
     */
    var registeringSuccess = false
    /**
     * Stays NONE when the activity is not in login mode, or when the LOGIN_TYPE extra is missing
     * or cannot be parsed.
     */
    var tryingLoginType = LoginType.NONE

    // file chooser callbacks, answered in onActivityResult()
    var filePathCallback: ValueCallback<Uri>? = null
    /**
     * Answers request code 1101 with an array of URIs, while filePathCallback answers 1100 with a
     * single URI.
     */
    var filePathCallbackUpperLollipop: ValueCallback<Array<Uri?>>? = null
    // endregion

    // region AndroidX
    private val viewModelLazy: ViewModelLazy<NidWebBrowserViewModel> =
        ViewModelLazy(
            viewModelClass = NidWebBrowserViewModel::class,
            storeProducer = { viewModelStore },
            factoryProducer = { defaultViewModelProviderFactory },
            extrasProducer = { defaultViewModelCreationExtras }
        )
    // endregion

    private val broadcastSender: Lazy<NidBroadcastSender?> =
        lazy(
            BroadcastSenderFactory(this)
        )
    /**
     * Created together with the activity; its URL checks decide which filter handler runs.
     */
    internal val loginPlugin = NidLoginPlugin(this)

    // region methods
    private fun setBrowserOptions() {
        // Each branch owns the routing for its engine: the Android web view gets settings and
        // clients, and any other engine gets the URL filters instead.
        when (binding.webView.isAndroidWebView()) {
            true -> {
                NidLog.d(TAG, "called setAndroidWebView()")
                // 기본 설정
                with(binding.webView) {
                    // set user-agent
                    if (!TextUtils.isEmpty(customUserAgent)) {
                        settings?.userAgentString = customUserAgent
                    }
                    // Cached content is used only while the server's cache headers allow it;
                    // otherwise pages come from the network.
                    settings?.cacheMode = WebSettings.LOAD_DEFAULT

                    // The client receives logoutEventCallback and webAuthCallback, which is how
                    // logout and web sign-in results reach this activity.
                    setWebViewClient(NidWebViewClient(
                        context = this@NidWebBrowserActivity,
                        webView = binding.webView,
                        logoutEventCallback = logoutEventCallback,
                        naverLoginConnectionDefaultCallBack = webAuthCallback
                    ))
                    setWebChromeClient(NidWebChromeClient(this@NidWebBrowserActivity))
                    setDownloadListener(downloadListener)
                }
            }

            else -> {
                NidLog.d(TAG, "called setXwhaleWebView()")
                NidLog.d(TAG, "called setUrlFilter()")
                with(binding.webView) {
                    // Intent-scheme links are matched by a UrlFilter built from "intent"; every
                    // other filter pairs a predicate function with a handler function.
                    addUrlFilter(UrlFilter("intent"), ::onIntentUrl)
                    addUrlFilter(::matchesFinalUrl, ::onFinalUrl)
                    addUrlFilter(::matchesSnsUserUpdateSuccessUrl, ::onSnsUserUpdateSuccessUrl)
                    addUrlFilter(::matchesSnsJoinSuccessUrl, ::onSnsJoinSuccessUrl)
                    addUrlFilter(::matchesSnsJoinRequestUpdateUrl, ::onSnsJoinRequestUpdateUrl)
                    addUrlFilter(::matchesSnsUserUpdateFailUrl, ::onSnsUserUpdateFailUrl)
                    addUrlFilter(::matchesMailOrTelUrl, ::onMailOrTelUrl)
                    addUrlFilter(::matchesSoundCaptchaUrl, ::onSoundCaptchaUrl)
                    addUrlFilter(::matchesSchemeLoginConfirmUrl, ::onSchemeLoginConfirmUrl)
                    // This filter and the next are tied to PageFinished, and the last two are tied
                    // to PageStarted.
                    addUrlFilter(
                        WebLoadingState.PageFinished,
                        ::matchesRegisteringSuccessUrl,
                        ::onRegisteringSuccessUrl
                    )
                    addUrlFilter(
                        WebLoadingState.PageFinished,
                        ::matchesFinishedFinalUrl,
                        ::onFinishedFinalUrl
                    )
                    // matchesAnyStartedUrl accepts every URL and onStartedUrl returns false, so
                    // each started page is recorded without being consumed, and the login check
                    // below still sees it.
                    addUrlFilter(
                        WebLoadingState.PageStarted,
                        ::matchesAnyStartedUrl,
                        ::onStartedUrl
                    )
                    addUrlFilter(
                        WebLoadingState.PageStarted,
                        ::matchesStartedLoginUrl,
                        ::onStartedLoginUrl
                    )
                }
                NidLog.d(TAG, "called setWebStateListener()")
            }
        }
    }

    private fun setNavigatorCallback() {
        // Maps the navigation bar buttons onto the web view. Exit closes the activity without
        // setting a result here.
        binding.navigation.setCallback(
            object : NidWebBrowserNavigationView.Callback {
                override fun onBack() {
                    binding.webView.goBack()
                }

                override fun onForward() {
                    binding.webView.goForward(object : WebForwardResultCallback {
                        override fun onReceiveValue(isSuccess: Boolean) {
                            // result is not used
                        }
                    })
                }

                override fun onExit() {
                    finish()
                }

                override fun onRefresh() {
                    binding.webView.reload()
                }
            }
        )
    }

    private fun setResizeListener() {
        NidLog.d(TAG, "called setResizeListener()")

        val container = binding.container
        val navigation = binding.navigation
        // Runs on every layout pass, so the navigation bar's visibility keeps following the
        // keyboard.
        container.viewTreeObserver.addOnGlobalLayoutListener {
            // the keyboard counts as shown when the visible frame shrinks by more than this
            val keyboardThreshold =
                if (container.rootView.height > 1000) container.rootView.height / 7 else 100
            // Example: a root height of 2400 gives a threshold of 342. A visible frame of 1500
            // leaves 900 pixels uncovered, which is more than 342, so the navigation is hidden.
            // Roots of 1000 or less use a fixed 100.
            val rect = Rect()
            container.getWindowVisibleDisplayFrame(rect)
            if (container.rootView.height - (rect.bottom - rect.top) > keyboardThreshold) {
                navigation.visibility = View.GONE
            } else {
                navigation.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Example: "x#Intent;scheme=a;S.id=abc;end" gives tokens "scheme=a", "S.id=abc" and "end", and
     * only the second becomes an extra, with key "id" and value "abc".
     */
    private fun intentFromIntentUrl(intentUrl: String): Intent {
        // The +7 skips the seven characters of "#Intent". Without that marker, indexOf gives -1
        // and parsing starts at index 6 of the whole string.
        val idx = intentUrl.indexOf("#Intent") + 7
        val intentInfo = intentUrl.substring(idx, intentUrl.length)
        val intent = Intent()
        val tokenizer = StringTokenizer(intentInfo, ";")
        while (tokenizer.hasMoreElements()) {
            val key: String
            val value: String
            val nextToken = tokenizer.nextToken()
            val equalIdx = nextToken.indexOf('=')
            // Only string extras (prefix S.) that contain an = are copied. The value is split at
            // the first =, so "S.k=v=w" stores "v=w".
            if (nextToken.startsWith("S.") && equalIdx != -1) {
                key = nextToken.substring(2, equalIdx)
                value = nextToken.substring(equalIdx + 1)
                NidLog.d(TAG, "key: $key, value : $value")
                intent.putExtra(key, value)
            }
        }
        return intent
    }

    private fun initDefaultData() {
        NidLog.d(TAG, "initDefaultData()")

        // validateUrl replaces a missing or rejected link with the fixed fallback page, so url is
        // never null after this line.
        url = validateUrl(intent.getStringExtra("LINK_URL_STRING"))
        customUserAgent = intent.getStringExtra("USER_AGENT")
        isLoginWebView = intent.getBooleanExtra("IS_FOR_LOGIN", false)
        isCalledModalView = intent.getBooleanExtra("isCalledModalView", false)

        NidLog.d(
            TAG,
            """
            initDefaultData()
            url : $url
            mCustomUserAgent : $customUserAgent
            isLoginWebView : $isLoginWebView
            isCalledModalView : $isCalledModalView
        """.trimIndent()
        )

        if (isLoginWebView) {
            tryingLoginType = try {
                // When fromString returns null, the !! throws, and the catch maps that to NONE
                // like any other failure.
                LoginType.fromString(intent.getStringExtra("LOGIN_TYPE"))!!
            } catch (e: Exception) {
                LoginType.NONE
            }
            tryingNaverId = intent.getStringExtra("LOGIN_ID")
            NidLog.d(TAG, "id : $tryingNaverId")
            NidLog.d(TAG, "loginType : $tryingLoginType")
            NidLog.d(
                TAG,
                """
                initDefaultData()
                isLoginWebView : $isLoginWebView
                tryingLoginType : $tryingLoginType
                tryingNaverId : $tryingNaverId
            """.trimIndent()
            )
        }
    }

    private fun observeLoginCompleted() {
        viewModelLazy.value.isLoginCompleted().observe(this) {
            // Only a true value in login mode acts. After 500 ms it sets RESULT_OK, runs the
            // global success handler if that handler reports ready, and then finishes in every
            // case.
            if (isLoginWebView && it) {
                NidLog.d(TAG, "loginCompleted Event : observe()")
                binding.root.postDelayed({
                    setResult(RESULT_OK)
                    val mGlobalLoginUIHandlerOnLoginSuccess =
                        NLoginGlobalStatus.mGlobalLoginUIHandlerOnLoginSuccess
                    // The handler is read into a local so that the null check and getReadyStatus
                    // see the same instance.
                    if (null != mGlobalLoginUIHandlerOnLoginSuccess &&
                        mGlobalLoginUIHandlerOnLoginSuccess.getReadyStatus()
                    ) {
                        NLoginGlobalStatus.mGlobalLoginUIHandlerOnLoginSuccess.run(
                            this@NidWebBrowserActivity
                        )
                    }
                    finish()
                }, 500)
            }
        }
    }

    private fun loadUrl(url: String) {
        NidLog.d(TAG, "called loadUrl(url) : $url")
        // The non-Android load is posted through runOnUiThread so it runs on the UI thread; the
        // Android branch loads directly on the calling thread.
        when (binding.webView.isAndroidWebView()) {
            true -> {
                NidLog.d(TAG, "loadUrl(url) in AndroidWebView")
                binding.webView.loadUrl(url)
            }

            else -> {
                runOnUiThread {
                    NidLog.d(TAG, "loadUrl(url) in XwhaleWebView")
                    binding.webView.loadUrl(url)
                }
            }
        }
    }

    /**
     * Only records the address and loads nothing; onStartedUrl calls it for every page that
     * starts.
     */
    fun setUrl(url: String?) {
        NidLog.d(TAG, "called setUrl(url) : $url")
        this.url = url
    }

    fun setLoadingBarProgress(newProgress: Int) {
        binding.loadingBar.progress = newProgress
    }

    fun setLoadingBarVisibility(visibility: Int) {
        binding.loadingBar.visibility = visibility
    }

    // region URL filters of the non-Android engine, in the order setBrowserOptions adds them
    // (predicate, then the listener that handles a match and says whether it consumed the URL)

    // intent: links carry the page's answer ("S.key=value" extras) back to the caller
    private fun onIntentUrl(url: String): Boolean {
        // The result intent carries only the S. extras parsed from the URL.
        setResult(RESULT_OK, intentFromIntentUrl(url))
        finish()
        return true
    }

    private fun matchesFinalUrl(url: String): Boolean = loginPlugin.isFinalUrl(url)

    private fun onFinalUrl(url: String): Boolean {
        // Codes 1 and 2 switch to login mode. The page closes only in login mode, but the URL is
        // reported as consumed either way.
        val loginUrl = loginPlugin.isLoginUrl(url)
        if (loginUrl == 1 || loginUrl == 2) isLoginWebView = true
        if (isLoginWebView) finish()
        return true
    }

    private fun matchesSnsUserUpdateSuccessUrl(url: String): Boolean = loginPlugin.isSnsUserUpdateSuccessUrl(url)

    private fun onSnsUserUpdateSuccessUrl(url: String): Boolean {
        NidActivityManager.finishActivityIDPUpdateSuccess(this)
        return true
    }

    private fun matchesSnsJoinSuccessUrl(url: String): Boolean = loginPlugin.isSnsJoinSuccessUrl(url)

    private fun onSnsJoinSuccessUrl(url: String): Boolean {
        NidActivityManager.finishActivityIDPJoinSuccess(this)
        return true
    }

    private fun matchesSnsJoinRequestUpdateUrl(url: String): Boolean = loginPlugin.isSnsJoinRequestUpdateUrl(url)

    /**
     * Ends the same way as a join success.
     */
    private fun onSnsJoinRequestUpdateUrl(url: String): Boolean {
        NidActivityManager.finishActivityIDPJoinSuccess(this)
        return true
    }

    private fun matchesSnsUserUpdateFailUrl(url: String): Boolean = loginPlugin.isSnsUserUpdateFailUrl(url)

    private fun onSnsUserUpdateFailUrl(url: String): Boolean {
        finish()
        return true
    }

    /**
     * Matches on exact lowercase prefixes, so an upper-case scheme is not caught here.
     */
    private fun matchesMailOrTelUrl(url: String): Boolean = url.startsWith("mailto:") || url.startsWith("tel:")

    /**
     * Returns whatever processExtensionUrl returns, so the plugin decides whether the URL counts
     * as consumed.
     */
    private fun onMailOrTelUrl(url: String): Boolean = loginPlugin.processExtensionUrl(url)

    private fun matchesSoundCaptchaUrl(url: String): Boolean = loginPlugin.isSoundCaptchaUrl(url)

    // the captcha's sound file plays outside the web view
    private fun onSoundCaptchaUrl(url: String): Boolean {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        return true
    }

    private fun matchesSchemeLoginConfirmUrl(url: String): Boolean = loginPlugin.isSchemeLoginConfirmUrl(url)

    private fun onSchemeLoginConfirmUrl(url: String): Boolean {
        setResult(RESULT_OK)
        finish()
        return true
    }

    private fun matchesRegisteringSuccessUrl(url: String): Boolean = loginPlugin.isRegisteringSuccess(url)

    /**
     * Only records the flag; the page stays open.
     */
    private fun onRegisteringSuccessUrl(url: String): Boolean {
        registeringSuccess = true
        return true
    }

    private fun matchesFinishedFinalUrl(url: String): Boolean = loginPlugin.isFinalUrl(url)

    /**
     * Unlike onFinalUrl, this finishes in any mode once the final URL has finished loading.
     */
    private fun onFinishedFinalUrl(url: String): Boolean {
        finish()
        return true
    }

    // every page that starts is recorded as the current URL
    private fun matchesAnyStartedUrl(url: String): Boolean = true

    private fun onStartedUrl(url: String): Boolean {
        setUrl(url)
        return false
    }

    /**
     * Any positive code matches, including 3, which onStartedLoginUrl treats as a logout page.
     */
    private fun matchesStartedLoginUrl(url: String): Boolean = loginPlugin.isLoginUrl(url) > 0

    private fun onStartedLoginUrl(url: String): Boolean {
        // Once in login mode the URL is left alone. Otherwise codes 1 and 2 turn on login mode,
        // code 3 passes the logout callback, and the answer from processUrl decides whether the
        // URL is consumed.
        if (isLoginWebView) return false
        val loginUrl = loginPlugin.isLoginUrl(url)
        isLoginWebView = loginUrl == 1 || loginUrl == 2
        val logoutCallback: LogoutEventCallback? = if (loginUrl == 3) logoutEventCallback else null
        return loginPlugin.processUrl(isLoginWebView, url, logoutCallback)
    }
    // endregion

    // endregion

    internal val logoutEventCallback = object : LogoutEventCallback {
        // Shows the logging-out progress; onLogoutResult hides it and reloads the page whether or
        // not the logout succeeded.
        override fun onLogoutStart() {
            showProgress(R.string.nloginglobal_signin_logging_out, null)
        }

        override fun onLogoutResult(success: Boolean) {
            hideProgress()
            binding.webView.reload()
        }
    }

    private inner class NidJavaScriptInterface

    /**
     * Both overrides call super first; progress is shown when a request starts and hidden when its
     * result arrives.
     */
    private val webAuthCallback: NaverLoginConnectionDefaultCallBack =
        object : NaverLoginConnectionDefaultCallBack(this) {
            override fun onRequestStart(
                loginType: LoginType?,
                tryId: String?
            ) {
                super.onRequestStart(loginType, tryId)
                NidLog.d(
                    TAG,
                    """
                webAuthCallback - onRequestStart()
                loginType : $loginType
                tryId : $tryId
            """.trimIndent()
                )
                showProgress(R.string.nloginglobal_signin_signing_in, null)
            }

            override fun onResult(
                loginType: LoginType?,
                tryId: String?,
                loginResult: LoginResult
            ) {
                super.onResult(loginType, tryId, loginResult)
                NidLog.d(
                    TAG,
                    """
                webAuthCallback - onResult()
                loginType : $loginType
                tryId : $tryId
                loginResult : $loginResult
            """.trimIndent()
                )
                hideProgress()

                val webView = binding.webView
                // In both the success and the failure path, a non-empty in-app URL wins over
                // closing the activity.
                val url = loginResult.mLoginResultInfo.mInAppViewUrl
                if (loginResult.isLoginSuccess) {

                    // Building the result is wrapped so that any exception still leaves a plain
                    // RESULT_OK.
                    runCatching {
                        // Callers from the ID selection screens also receive the effective ID as
                        // selected_id.
                        if (NLoginGlobalUIManager.isCalledFromSelectingIdActivities(this@NidWebBrowserActivity)) {
                            NidLog.i(TAG, "onResult() | isCalledFromSelectingIdActivities")
                            val intent = Intent()
                            intent.putExtra(
                                "selected_id",
                                loginResult.mAccountInfo.mEffectiveId
                            )
                            intent.putExtra("IS_LOGIN_SUCCESS", true)
                            setResult(RESULT_OK, intent)
                            NidLog.i(TAG, "onResult() | setResult(RESULT_OK, intent)")
                        } else {
                            NidLog.i(TAG, "onResult() | setResult(RESULT_OK)")
                            val intent = Intent()
                            intent.putExtra("IS_LOGIN_SUCCESS", true)
                            setResult(RESULT_OK, intent)
                        }
                    }.onFailure {
                        NidLog.i(TAG, "onResult() | setResult(RESULT_OK) in onFailure")
                        setResult(RESULT_OK)
                    }


                    // A follow-up URL keeps the activity open and loads that URL. Otherwise the
                    // global success handler runs if it is ready, or else the activity finishes.
                    // When the handler runs, this code does not finish the activity.
                    if (null != url && url.isNotEmpty()) {
                        NidLog.i(TAG, "onResult() | url is not empty")
                        loadUrl(url)
                    } else {
                        val mGlobalLoginUIHandlerOnLoginSuccess =
                            NLoginGlobalStatus.mGlobalLoginUIHandlerOnLoginSuccess
                        if (null != mGlobalLoginUIHandlerOnLoginSuccess &&
                            mGlobalLoginUIHandlerOnLoginSuccess.getReadyStatus()
                        ) {
                            NidLog.i(TAG, "onResult() | mGlobalLoginUIHandlerOnLoginSuccess")
                            NLoginGlobalStatus.mGlobalLoginUIHandlerOnLoginSuccess.run(
                                this@NidWebBrowserActivity
                            )
                        } else {
                            NidLog.i(TAG, "onResult() | finish")
                            finish()
                        }
                    }
                } else {
                    runCatching {
                        // Only an XML parse failure whose content contains "html" is rendered,
                        // using the web view's current URL as the base. Because runCatching is
                        // inline, the return leaves onResult and skips the handling of the URL and
                        // message.
                        if (LoginResult.LoginResultType.XML_PARSING_FAIL == loginResult.mLoginResultInfo.mResultCode) {
                            if (loginResult.mContent.contains("html")) {
                                NidLog.i(
                                    TAG,
                                    "onResult() | content contains html"
                                )
                                webView.loadDataWithBaseURL(
                                    webView.url, loginResult.mContent!!,
                                    "text/html", null, null
                                )
                                return
                            }
                        }
                    }.onFailure { e ->
                        NidLog.i(
                            TAG,
                            "xml parsing fail : " + e.message
                        )
                    }
                    val msg = loginResult.mLoginResultInfo.mResultText
                    NidLog.i(
                        TAG,
                        "onResult() | msg : $msg"
                    )

                    // When there is neither a URL nor a message, nothing more happens and the
                    // activity stays open.
                    if (null != url && url.isNotEmpty()) {
                        NidLog.i(
                            TAG,
                            "onResult() | url is not empty"
                        )
                        loadUrl(url)
                    } else if (null != msg && msg.isNotEmpty()) {
                        NidLog.i(
                            TAG,
                            "onResult() | msg is not empty"
                        )
                        val intent = Intent()

                        intent.putExtra(
                            " RESULT_CODE",
                            loginResult.mLoginResultInfo.mResultCode
                        )

                        intent.putExtra(
                            " RESULT_TITLE",
                            loginResult.mLoginResultInfo.mResultTitle
                        )

                        intent.putExtra(
                            " RESULT_TEXT",
                            loginResult.mLoginResultInfo.mResultText
                        )

                        // The custom result code lets the caller tell a web auth failure apart
                        // from RESULT_OK; the extras carry the result code, title and text.
                        setResult(NidActivityResultCode.NID_WEB_VIEW_AUTH_FAIL, intent)
                        finish()
                    }
                }
            }
        }

    // region download listener
    private val downloadListener =
        DownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(Uri.parse(url), mimetype)
            NidLog.d(TAG, "CAPTCHA maybe!!! url : $url, mimetype : $mimetype")
            // Downloads open an external viewer only outside login mode. If starting with both
            // data and type fails, the retry sets the data alone, which clears the type on the
            // Intent, so the match rests on the URI only.
            if (!isLoginWebView) {
                kotlin.runCatching {
                    startActivity(intent)
                }.onFailure { e ->
                    e.printStackTrace()
                    kotlin.runCatching {
                        intent.data = Uri.parse(url)
                        startActivity(intent)
                    }.onFailure { e2 -> e2.printStackTrace() }
                }
            }
        }
    // endregion

    // region activity lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        NidLog.d(TAG, "onCreate()")
        // requestWindowFeature has to come before setContentView, which is why it sits between
        // super.onCreate and the inflation.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        binding = NidWebBrowserActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.loadingBar.visibility = View.GONE

        // the user agent read here is applied by setBrowserOptions()
        initDefaultData()

        NidLog.d(TAG, "called setWebView()")
        // setBrowserOptions runs before the first load so that clients or filters are in place for
        // the first page.
        setBrowserOptions()
        NidLog.d(TAG, "called setNavigator()")
        setNavigatorCallback()

        setResizeListener() // for NidWebView Button
        binding.webView.addJavascriptInterface(NidJavaScriptInterface())
        observeLoginCompleted()
        val webViewToUpdate = binding.webView
        // Dark mode is forced only when the configuration reports night mode and the web view
        // supports the feature. The strategy lets the page's own dark theme take priority over
        // forced darkening.
        when (val settings: WebSettings? = webViewToUpdate.settings) {
            null -> {}
            else -> {
                // Example: the night bits 0x20 (night yes) pass this check, while 0x10 (night no)
                // leaves the settings alone.
                if ((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_YES) != 0) {
                    if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                        WebSettingsCompat.setForceDark(settings, WebSettingsCompat.FORCE_DARK_ON)
                    }
                    if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)) {
                        WebSettingsCompat.setForceDarkStrategy(
                            settings,
                            WebSettingsCompat.DARK_STRATEGY_PREFER_WEB_THEME_OVER_USER_AGENT_DARKENING
                        )
                    }
                }
            }
        }

        // Loading comes last so that clients, filters and the login observer are all set before
        // the page starts.
        url?.let {
            NidLog.d(TAG, "loadUrl : $it")
            loadUrl(it)
        }
    }

    override fun onPause() {
        super.onPause()
        binding.webView.onPause()
    }

    override fun onResume() {
        // resumeTimers runs before onResume, so timers are already running when the view resumes.
        super.onResume()
        binding.webView.apply {
            resumeTimers()
            onResume()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        NidLog.d(TAG, "called onConfigurationChanged()")
        NidLog.d(TAG, "onConfigurationChanged() | newConfig : $newConfig")
    }

    @SuppressLint("NewApi")
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // 1100: single uri for filePathCallback, 1101: FileChooserParams result
        if (1100 == requestCode) {
            // The URI is passed back only for RESULT_OK with an intent, and null otherwise. The
            // callback is then cleared so it is answered at most once.
            if (filePathCallback != null) {
                var results: Uri? = null
                if (intent != null && resultCode == RESULT_OK) {
                    results = intent.data
                }
                filePathCallback?.onReceiveValue(results)
                filePathCallback = null
            }
        } else if (1101 == requestCode) {
            if (filePathCallbackUpperLollipop != null) {
                // parseResult yields null when the chooser was cancelled, and that null is passed
                // on as the answer.
                val result = WebChromeClient.FileChooserParams.parseResult(resultCode, intent)
                filePathCallbackUpperLollipop?.onReceiveValue(result)
                filePathCallbackUpperLollipop = null
            }
        } else {
            // Any other request code reloads the page, except when mIsLoginActStarted is set and
            // the user is still logged out. The flag is cleared in both cases.
            super.onActivityResult(requestCode, resultCode, intent)
            val isLoggedIn = NidLoginManager.isLoggedIn
            NidLog.d(TAG, "no reload? $mIsLoginActStarted, isLoggedIn? : $isLoggedIn")
            if (mIsLoginActStarted) {
                if (!isLoggedIn) {
                    mIsLoginActStarted = false
                    return
                }
                mIsLoginActStarted = false
            }
            binding.webView.reload()
        }
    }

    override fun onBackPressed() {
        // Back walks the page history first and closes the activity only when there is nothing
        // left to go back to.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // The web view is stopped and removed from its container before its cache is cleared and
        // it is destroyed, and all of this happens before super.onDestroy.
        binding.webView.stopLoading()
        with(binding.container) {
            removeView(this@NidWebBrowserActivity.binding.webView)
        }
        with(binding.webView) {
            removeAllViews()
            clearCache(true)
            destroy()
        }
        super.onDestroy()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        with(binding.webView) {
            removeAllViews()
            clearCache(true)
            destroy()
        }
    }
    // endregion

    // region Companion Object
    companion object {
        const val TAG = "NidWebBrowserActivity"

        /**
         * A null URL, a non-Naver origin, a non-https URL or a javascript: URL all fall back to
         * the fixed login page, so the activity always loads something.
         */
        private fun validateUrl(url: String?): String {
            NidLog.d(TAG, "validateUrl(url) | url : $url")
            if (url == null ||
                !NidWebkitUtil.isNaverOrigin(url) ||
                !URLUtil.isHttpsUrl(url) ||
                URLUtil.isJavaScriptUrl(url)
            ) {
                return "https://nid.naver.com"
            }
            return url
        }

        fun getIntent(
            context: Context,
            linkUrl: String,
            isNeedParams: Boolean,
            isForLogin: Boolean = false,
            id: String? = null,
            loginType: LoginType? = null,
            userAgent: String? = null
        ): Intent {
            var actualLinkUrl = linkUrl
            if (isNeedParams) {
                val sb = StringBuilder(linkUrl)
                // paramToken starts as ? or &, depending on whether a query already exists, and
                // becomes & after the first append. Example: a link without a query gets
                // ?ckey=…&rurl=…&url=…&locale=…. A link that already has ?ckey= keeps its own key
                // and gets &rurl=, &url= and &locale= appended.
                var paramToken = if (sb.contains("?")) "&" else "?"
                if (!sb.contains("&ckey=") && !sb.contains("?ckey=")) {
                    sb.append("${paramToken}ckey=").append(LoginDefine.LINK_URL_CKEY)
                    paramToken = "&"
                }
                if (!sb.contains("&rurl=") && !sb.contains("?rurl=")) {
                    sb.append("${paramToken}rurl=http%3A%2F%2Fnid.naver.com%2Fcom.nhn.login_global%2Finweb%2Ffinish")
                    paramToken = "&"
                }
                if (!sb.contains("&url=") && !sb.contains("?url=")) {
                    sb.append("${paramToken}url=http%3A%2F%2Fnid.naver.com%2Fcom.nhn.login_global%2Finweb%2Ffinish")
                    paramToken = "&"
                }
                // locale is always appended, even when the link already has one.
                sb.append("${paramToken}locale=").append(DeviceUtil.getLocale(context))
                actualLinkUrl = sb.toString()
            }
            val intent = Intent(context, NidWebBrowserActivity::class.java).also {
                it.putExtra("LINK_URL_STRING", actualLinkUrl)
                // An empty user agent is left out, so initDefaultData reads null and no user agent
                // is applied.
                if (!userAgent.isNullOrEmpty()) {
                    it.putExtra("USER_AGENT", userAgent)
                }
                // Login extras are added only for login launches. A null loginType stores a null
                // value, which initDefaultData later maps to NONE.
                if (isForLogin) {
                    it.putExtra("IS_FOR_LOGIN", isForLogin)
                    it.putExtra("LOGIN_ID", id)
                    it.putExtra("LOGIN_TYPE", loginType?.value)
                }
            }
            return intent
        }

        fun getIntentModalViewOnly(
            context: Context,
            linkUrl: String,
            isNeedParams: Boolean,
            isForLogin: Boolean = false,
            id: String? = null,
            loginType: LoginType? = null,
            userAgent: String? = null
        ): Intent {
            // Same extras as getIntent, plus the modal flag that initDefaultData reads into
            // isCalledModalView.
            val intent: Intent = getIntent(
                context,
                linkUrl,
                isNeedParams,
                isForLogin,
                id,
                loginType,
                userAgent
            )
            intent.putExtra("isCalledModalView", true)
            return intent
        }
    }
    // endregion
}
