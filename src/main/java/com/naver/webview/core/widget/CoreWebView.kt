/*
 * CoreWebView is a WebView subclass whose three constructors run the same setup in the same order.
 * Each one logs the night-mode bits of the context it was given, writes a fixed set of
 * WebSettings, and then turns off algorithmic darkening and, below Android 13, force dark. The
 * dark-mode defaults are written after the base settings. A failure in those compat calls is
 * caught and logged, so construction still completes. The three bodies are identical, so any
 * change to a default has to be made in all of them.
 */
package com.naver.webview.core.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import timber.log.Timber

/**
 * CoreWebView: WebView 기본 설정과 다크 모드 기본값을 초기화하는 베이스 위젯
 */
@SuppressLint("SetJavaScriptEnabled")
open class CoreWebView: WebView {
    
    /**
     * Programmatic constructor. Its body is repeated unchanged in the attrs and defStyleAttr
     * constructors below.
     */
    constructor(context: Context) : super(context) {
        // 현재 테마 상태 확인 (디버깅용)
        val currentUiMode = this.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        // Masking keeps only the night field. For example, uiMode 0x21 (normal type plus night
        // yes) masked with 0x30 gives 0x20, which is UI_MODE_NIGHT_YES, so isDarkMode is true.
        val isDarkMode = currentUiMode == Configuration.UI_MODE_NIGHT_YES
        
        // These values feed only the debug logs. None of the settings below depend on them.
        Timber.d("=== CoreWebView Init ===")
        Timber.d("Context: ${this.context}")
        Timber.d("Context UI Mode: ${currentUiMode} (isDarkMode: $isDarkMode)")
        Timber.d("Context Theme: ${this.context.theme}")
        
        // apply writes each property directly onto this WebView's own WebSettings object.
        settings.apply {
            // 기본 WebView 설정
            javaScriptEnabled = true
            domStorageEnabled = true
            
            // 줌 설정
            setSupportZoom(true)
            builtInZoomControls = true
            // builtInZoomControls enables pinch zoom, and displayZoomControls = false hides the
            // on-screen zoom buttons.
            displayZoomControls = false  // 줌 버튼 숨김
            
            // 화면 크기
            loadWithOverviewMode = true
            // Together with loadWithOverviewMode, this honors the page's viewport meta tag and
            // first shows the page zoomed out to fit its width.
            useWideViewPort = true
            
            // 파일 접근
            allowFileAccess = true
            
            // 비밀번호 자동 저장
            setSavePassword(true)
            
            // 초기 포커스 요청
            setNeedInitialFocus(true)

            databaseEnabled = true
            // LOAD_DEFAULT uses the cache as the HTTP cache headers allow.
            cacheMode = WebSettings.LOAD_DEFAULT
            // 100 percent, so page text is neither enlarged nor shrunk.
            textZoom = 100
        }
        
        /**
         * 초기 다크모드 설정
         * 
         * Algorithmic Darkening과 FORCE_DARK를 기본값(꺼짐)으로 설정
         */
        try {
            // Algorithmic Darkening 설정
            if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
                // The feature check comes first because the WebSettingsCompat setter throws on
                // WebView versions that lack the feature.
                WebSettingsCompat.setAlgorithmicDarkeningAllowed(settings, false)
                Timber.d("AlgorithmicDarkening set to false (default)")
                // Reads the value back so the log shows what WebView actually kept.
                Timber.d("AlgorithmicDarkening check: ${WebSettingsCompat.isAlgorithmicDarkeningAllowed(settings)}")
            }
            
            // FORCE_DARK 설정
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && 
                WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                // Applied only below TIRAMISU (Android 13), where FORCE_DARK is still honored.
                // From 13 on, the algorithmic darkening setting above is the control.
                WebSettingsCompat.setForceDark(settings, WebSettings.FORCE_DARK_OFF)
                Timber.d("FORCE_DARK set to OFF (Android 12 and below)")
            }
        } catch (e: Exception) {
            // Catching here lets the view still be built. The affected dark settings then keep
            // WebView's own defaults.
            Timber.d(e, "Failed to set default dark mode: ${e.message}")
        }
    }


    // attrs 생성자
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // CoreWebView(attrs) 생성자도 동일하게 초기화
        val currentUiMode = this.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        // The XML-inflation constructor. It applies the same logging, settings and dark-mode
        // defaults as the first constructor.
        val isDarkMode = currentUiMode == Configuration.UI_MODE_NIGHT_YES

        Timber.d("=== CoreWebView Init ===")
        Timber.d("Context: ${this.context}")
        Timber.d("Context UI Mode: ${currentUiMode} (isDarkMode: $isDarkMode)")
        Timber.d("Context Theme: ${this.context.theme}")

        settings.apply {
            // 기본 WebView 설정
            javaScriptEnabled = true
            domStorageEnabled = true

            // 줌 설정
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false

            // 화면 크기
            loadWithOverviewMode = true
            useWideViewPort = true

            // 파일 접근
            allowFileAccess = true

            // 비밀번호 자동 저장
            setSavePassword(true)

            // 초기 포커스 요청
            setNeedInitialFocus(true)

            databaseEnabled = true
            cacheMode = WebSettings.LOAD_DEFAULT
            textZoom = 100
        }

        /**
         * 초기 다크모드 설정
         *
         * Algorithmic Darkening과 FORCE_DARK를 기본값(꺼짐)으로 설정
         */
        try {
            // Algorithmic Darkening 설정
            if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
                // The same support check as in the first constructor, since the setter throws when
                // the feature is missing.
                WebSettingsCompat.setAlgorithmicDarkeningAllowed(settings, false)
                Timber.d("AlgorithmicDarkening set to false (default)")
                Timber.d("AlgorithmicDarkening check: ${WebSettingsCompat.isAlgorithmicDarkeningAllowed(settings)}")
            }

            // FORCE_DARK 설정
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU &&
                WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                // Limited to below Android 13, matching the first constructor.
                WebSettingsCompat.setForceDark(settings, WebSettings.FORCE_DARK_OFF)
                Timber.d("FORCE_DARK set to OFF (Android 12 and below)")
            }
        } catch (e: Exception) {
            Timber.d(e, "Failed to set default dark mode: ${e.message}")
        }
    }

    // attrs & style 생성자
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // CoreWebView(attrs, defStyle) 생성자도 동일하게 초기화
        val currentUiMode = this.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        // Used when a default style attribute is supplied. The setup that follows is identical to
        // the other two constructors.
        val isDarkMode = currentUiMode == Configuration.UI_MODE_NIGHT_YES

        Timber.d("=== CoreWebView Init ===")
        Timber.d("Context: ${this.context}")
        Timber.d("Context UI Mode: ${currentUiMode} (isDarkMode: $isDarkMode)")
        Timber.d("Context Theme: ${this.context.theme}")

        settings.apply {
            // 기본 WebView 설정
            javaScriptEnabled = true
            domStorageEnabled = true

            // 줌 설정
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false

            // 화면 크기
            loadWithOverviewMode = true
            useWideViewPort = true

            // 파일 접근
            allowFileAccess = true

            // 비밀번호 자동 저장
            setSavePassword(true)

            // 초기 포커스 요청
            setNeedInitialFocus(true)

            databaseEnabled = true
            cacheMode = WebSettings.LOAD_DEFAULT
            textZoom = 100
        }

        /**
         * 초기 다크모드 설정
         *
         * Algorithmic Darkening과 FORCE_DARK를 기본값(꺼짐)으로 설정
         */
        try {
            // Algorithmic Darkening 설정
            if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
                // Algorithmic darkening is turned off only when the feature is supported.
                WebSettingsCompat.setAlgorithmicDarkeningAllowed(settings, false)
                Timber.d("AlgorithmicDarkening set to false (default)")
                Timber.d("AlgorithmicDarkening check: ${WebSettingsCompat.isAlgorithmicDarkeningAllowed(settings)}")
            }

            // FORCE_DARK 설정
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU &&
                WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                // FORCE_DARK_OFF is set only below Android 13 and when WebView supports the
                // feature.
                WebSettingsCompat.setForceDark(settings, WebSettings.FORCE_DARK_OFF)
                Timber.d("FORCE_DARK set to OFF (Android 12 and below)")
            }
        } catch (e: Exception) {
            // Failures are logged at debug level and do not stop construction.
            Timber.d(e, "Failed to set default dark mode: ${e.message}")
        }
    }
}
