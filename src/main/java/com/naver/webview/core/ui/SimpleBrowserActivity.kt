/*
 * Shows one URL in a Compose web view screen and closes with a result code. onCreate reads the
 * URL, app id, theme mode and plugin class names from the launching intent, sets status bar icon
 * colours, and rejects non-http URLs. URL interceptors come from the first ServiceLoader factory,
 * or a default scheme interceptor otherwise. JavaScript interfaces are registered from every
 * JsInterfaceProvider when the web view is configured. The onClose callback either finishes with a
 * result code or just finishes.
 */
package com.naver.webview.core.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.naver.webview.core.delegate.WebViewDelegate
import com.naver.webview.core.interceptor.CommonSchemeInterceptor
import com.naver.webview.core.interceptor.UrlInterceptor
import com.naver.webview.core.plugin.JsInterfaceProvider
import com.naver.webview.core.plugin.UrlInterceptorFactory
import java.util.ServiceLoader
import timber.log.Timber

/**
 * 간단한 웹뷰 Activity
 */
open class SimpleBrowserActivity : EdgeToEdgeActivity() {

    /**
     * Theme switch read from the "theme_mode" extra: 16 forces light, 32 forces dark, and any
     * other value, including the default 0, follows the system night mode.
     */
    var mThemeMode = 0

    companion object {
        /** Intent extra 키 */
        const val EXTRA_URL = "url"
        const val EXTRA_TITLE = "title"
        const val EXTRA_APP_ID = "appID"
        const val EXTRA_URL_PLUGINS = "plugins"

        /** 결과 코드 */
        const val RESULT_CLOSE_BUTTON = 1000  // 닫기 버튼 클릭
        const val RESULT_BACK_BUTTON = 1001   // 뒤로가기로 닫힘
        const val RESULT_WINDOW_CLOSE = 1002  // window.close() 호출

        @JvmStatic
        fun createIntent(
            context: Context,
            url: String,
            title: String = "",
            appId: String? = ""
        ): Intent {
            // Sets no plugin array and no theme mode, so such a launch uses the default
            // interceptor and follows the system theme.
            return Intent(context, SimpleBrowserActivity::class.java).apply {
                putExtra(EXTRA_URL, url)
                putExtra(EXTRA_TITLE, title)
                putExtra(EXTRA_APP_ID, appId)
            }
        }
    }

    private var pluginClassNames: Array<String>? = null
    var mUrl: String = ""
    var mAppID: String = ""

    /**
     * The extras are read before super.onCreate, so this already returns the intent's value while
     * the base class's onCreate runs.
     */
    override fun edgeThemeMode(): Int = mThemeMode

    override fun onCreate(savedInstanceState: Bundle?) {
        // 먼저 URL과 앱 정보 추출
        val uri: Uri? = intent.data
        // A data URI on the intent takes precedence over EXTRA_URL. With neither present the URL
        // is empty and fails the http check below.
        mUrl = uri?.toString() ?: intent.getStringExtra(EXTRA_URL) ?: ""
        mAppID = intent.getStringExtra(EXTRA_APP_ID) ?: ""
        mThemeMode = intent.getIntExtra("theme_mode", 0)
        pluginClassNames = intent.getStringArrayExtra(EXTRA_URL_PLUGINS)

        super.onCreate(savedInstanceState)

        // Update system bars based on theme mode
        updateSystemBarsAppearance()

        val url = mUrl

        // URL 유효성 검사
        if (!url.startsWith("http")) {
            // The prefix test accepts both http and https URLs. Anything else shows a toast and
            // finishes before any content is set.
            Toast.makeText(this, "can't open $url", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        // 웹뷰 UI 화면 설정
        val title = intent.getStringExtra(EXTRA_TITLE)
            ?: intent.getStringExtra("extra_title")
            ?: ""
        // This reads the same extra that filled mAppID, so the result always equals mAppID; a
        // missing extra gives "".
        val appId = intent.getStringExtra(EXTRA_APP_ID) ?: mAppID

        // UrlInterceptor 초기화 (ServiceLoader를 통해 webview 모듈에서 제공)
        val factory = ServiceLoader.load(UrlInterceptorFactory::class.java).firstOrNull()
        // Both a factory and a plugin array are needed for the factory path. If either is missing,
        // only a CommonSchemeInterceptor is used.
        val interceptors = if (factory != null && pluginClassNames != null) {
            Timber.d("Using UrlInterceptorFactory from webview module")
            factory.create(this, pluginClassNames!!, PluginCallbackImpl(this))
        } else {
            Timber.d("No factory available, using default interceptors")
            listOf(CommonSchemeInterceptor(this))
        }

        // 콘텐츠 생성
        try {
            // If building the content throws, the exception is logged and the activity finishes.
            setContent {
                themedContent(this, url, title, appId, interceptors)
            }
        } catch (e: Exception) {
            Timber.d(e, "Failed to create content")
            finish()
        }
    }

    @Composable
    private fun themedContent(activity: SimpleBrowserActivity, url: String, title: String, appId: String, interceptors: List<Any>) {
        MaterialTheme {
            surfaceContent(activity, url, title, appId, interceptors)
        }
    }

    @Composable
    private fun surfaceContent(activity: SimpleBrowserActivity, url: String, title: String, appId: String, interceptors: List<Any>) {
        Surface(
            modifier = Modifier.fillMaxSize()
        ) {
            browserContent(activity, url, title, appId, interceptors)
        }
    }

    @Composable
    private fun browserContent(activity: SimpleBrowserActivity, url: String, title: String, appId: String, interceptors: List<Any>) {
        // Only UrlInterceptor instances in the list are passed on. The app id is passed as the
        // user agent. The configure block runs with the WebViewDelegate as its receiver.
        SimpleBrowserContent(
            context = activity,
            url = url,
            title = title,
            userAgent = appId,
            interceptors = interceptors.filterIsInstance<UrlInterceptor>(),
            themeId = activity.mThemeMode,
            configure = {
                registerJsInterfaces(activity, this)
            },
            onClose = { result ->
                handleBrowserResult(activity, result)
            }
        )
    }

    private fun registerJsInterfaces(activity: SimpleBrowserActivity, delegate: WebViewDelegate) {
        // A provider that returns null is skipped. A provider that throws is logged, and the loop
        // continues with the remaining providers.
        val providers = ServiceLoader.load(JsInterfaceProvider::class.java)
        providers.forEach { provider ->
            try {
                val pair = provider.provide(activity)
                if (pair != null) {
                    delegate.addJavaScriptInterface(pair.first, pair.second)
                }
            } catch (e: Exception) {
                Timber.e(e, "Failed to register JavaScript interface from ${provider::class.java.name}")
            }
        }
    }

    private fun handleBrowserResult(activity: SimpleBrowserActivity, resultCode: Int?) {
        // A null result finishes without setting a result. A code such as RESULT_BACK_BUTTON
        // (1001) goes through finishWithResult.
        if (resultCode != null) {
            activity.finishWithResult(resultCode)
        } else {
            activity.finish()
        }
    }

    @Suppress("DEPRECATION")
    private fun updateSystemBarsAppearance() {
        // 16: 라이트 모드 고정, 32: 다크 모드 고정, 그 외: 시스템 설정 따름
        val isDarkMode = when (mThemeMode) {
            16 -> false
            32 -> true
            else -> {
                val uiMode = resources.configuration.uiMode
                (uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK) ==
                    android.content.res.Configuration.UI_MODE_NIGHT_YES
            }
        }

        // The mask limits the change to the light-status-bar flag. It is set for light mode and
        // cleared for dark mode. When insetsController is null, nothing is changed.
        window.insetsController?.setSystemBarsAppearance(
            if (isDarkMode) 0 else android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
            android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
        )
    }

    /**
     * Activity 결과 설정 후 finish
     *
     * @param resultCode 결과 코드 (RESULT_CLOSE_BUTTON, RESULT_BACK_BUTTON, RESULT_WINDOW_CLOSE)
     */
    private fun finishWithResult(resultCode: Int) {
        try {
            // A result is set only when a caller started this activity for one. The finally block
            // makes sure finish runs even if setResult throws.
            if (callingActivity != null) {
                setResult(resultCode)
            }
        } catch (e: Exception) {
            Timber.d(e, "Failed to set result")
        } finally {
            finish()
        }
    }

    @Deprecated("Use Activity Result API")
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results from activities started through PluginCallbackImpl arrive here and are passed to
        // the superclass unchanged.
        super.onActivityResult(requestCode, resultCode, data)
    }
}
