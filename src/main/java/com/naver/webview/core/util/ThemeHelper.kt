package com.naver.webview.core.util

import android.content.Context
import android.content.res.Configuration
import android.view.ContextThemeWrapper
import timber.log.Timber

/**
 * WebView 테마/다크모드 관련 유틸리티 함수 모음
 * 
 * 주요 기능:
 * - createThemedContextForWebView: WebView용 다크/라이트 모드 Context 생성
 * - getThemeIsLightTheme: 테마의 isLightTheme 속성 확인
 * - isDarkMode: 테마 모드 값을 다크모드 여부로 변환
 * - isSystemInDarkMode: 시스템 다크모드 상태 확인
 * - resolveUiMode: 테마 모드 값을 실제 Night Mode 값으로 변환
 */
object ThemeHelper {
    
    /**
     * 테마에 지정된 isLightTheme 속성 확인
     * 
     * Context의 테마 속성을 확인하여 라이트 테마인지 판단
     * 
     * @param context 확인할 Context
     * @return isLightTheme 속성 값 (true: Light 테마, false: Dark 테마, null: 확인 불가)
     */
    fun getThemeIsLightTheme(context: Context): Boolean? {
        // Any failure reading the theme returns null, so callers can tell "unknown" apart from a
        // light theme.
        return try {
            val typedArray = context.theme.obtainStyledAttributes(
                intArrayOf(android.R.attr.isLightTheme)
            )
            // A theme that does not define isLightTheme reads as light (true), not as null.
            val isLightTheme = typedArray.getBoolean(0, true)
            typedArray.recycle()
            Timber.d("Theme isLightTheme: $isLightTheme")
            isLightTheme
        } catch (e: Exception) {
            Timber.w(e, "Failed to get isLightTheme attribute: ${e.message}")
            null
        }
    }
    
    /**
     * 테마 모드 값을 다크모드 여부로 변환
     * 
     * 시스템 모드(0)인 경우 실제 시스템 설정을 확인하여 반환합니다.
     * 
     * @param themeMode 테마 모드 (0: 시스템, UI_MODE_NIGHT_NO, UI_MODE_NIGHT_YES)
     * @param context Context (uiMode 확인용)
     * @return 다크모드 여부
     */
    fun isDarkMode(themeMode: Int, context: Context): Boolean {
        // Only a resolved NIGHT_YES counts as dark; an unrecognised themeMode resolves to NO and
        // so reads as light.
        val resolvedUiMode = resolveUiMode(themeMode, context)
        val isDark = resolvedUiMode == Configuration.UI_MODE_NIGHT_YES
        Timber.d("isDarkMode: themeMode=$themeMode → resolvedUiMode=$resolvedUiMode → isDark=$isDark")
        return isDark
    }
    
    /**
     * 시스템 다크모드 상태 확인
     * 
     * Configuration.UI_MODE_NIGHT_MASK를 사용하여 시스템 설정을 확인합니다.
     * 
     * @param context Context (Configuration 확인용)
     * @return true: 다크모드 활성화, false: 라이트모드
     */
    fun isSystemInDarkMode(context: Context): Boolean {
        // uiMode also carries the UI type bits, so the mask keeps only the night bits (NO is 0x10,
        // YES is 0x20, UNDEFINED is 0).
        val nightModeFlags = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        val isDark = nightModeFlags == Configuration.UI_MODE_NIGHT_YES
        Timber.d("isSystemInDarkMode: nightMode=$nightModeFlags (YES=${Configuration.UI_MODE_NIGHT_YES}, NO=${Configuration.UI_MODE_NIGHT_NO}), isSystemDark=$isDark")
        return isDark
    }
    
    /**
     * 테마 모드 값을 실제 Night Mode 값으로 변환
     * 
     * 시스템 모드(0)인 경우 실제 시스템 설정을 확인하여 반환합니다.
     * 
     * @param themeMode 테마 모드 (0: 시스템, UI_MODE_NIGHT_NO, UI_MODE_NIGHT_YES)
     * @param context Context (isSystemInDarkMode 확인용)
     * @return UI_MODE_NIGHT_YES 또는 UI_MODE_NIGHT_NO
     */
    fun resolveUiMode(themeMode: Int, context: Context): Int {
        // Always returns YES or NO, never UNDEFINED. UNDEFINED (0) follows the context's current
        // configuration, and any other value falls back to NO.
        return when (themeMode) {
            Configuration.UI_MODE_NIGHT_UNDEFINED -> if (isSystemInDarkMode(context)) {
                Configuration.UI_MODE_NIGHT_YES
            } else {
                Configuration.UI_MODE_NIGHT_NO
            }
            Configuration.UI_MODE_NIGHT_YES -> Configuration.UI_MODE_NIGHT_YES
            Configuration.UI_MODE_NIGHT_NO -> Configuration.UI_MODE_NIGHT_NO

            else -> Configuration.UI_MODE_NIGHT_NO
        }
    }
    
    /**
     * WebView용 다크모드 Context 생성
     * 
     * baseContext의 Configuration을 복사해 uiMode만 바꾼 Configuration Context를 만들고,
     * 그 위에 uiMode에 맞는 DeviceDefault 테마를 적용합니다.
     * 
     * @param baseContext 대상 Context
     * @param themeMode 테마 모드 (0: 시스템, UI_MODE_NIGHT_NO, UI_MODE_NIGHT_YES)
     * @return uiMode와 테마가 적용된 WebView용 Context
     */
    fun createThemedContextForWebView(
        baseContext: Context,
        themeMode: Int
    ): Context {
        // System mode is resolved against baseContext's own configuration, so it follows whatever
        // night mode that context already carries.
        val uiMode = resolveUiMode(themeMode, baseContext)
        
        // ========================================
        // 1-1. Configuration 기반 컨텍스트 생성
        // ========================================
        // baseContext의 현재 구성을 복사하고 uiMode만 변경
        val configuration = Configuration(baseContext.resources.configuration)

        // 기존 uiMode에서 UI_MODE_NIGHT_MASK (0x30) 비트를 제거하고 새로운 값으로 교체
        configuration.uiMode = (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or uiMode

        // createConfigurationContext()는 baseContext를 변경하지 않고 새로운 Context 반환
        val configContext: Context = baseContext.createConfigurationContext(configuration)
        
        /**
         * 1-2. 동적 Theme 결정
         * 
         * createConfigurationContext()는 Configuration만 변경하며 Theme은 변경하지 않습니다.
         * 따라서 Configuration의 uiMode에 맞는 Theme을 설정합니다.
         * 
         * - UI_MODE_NIGHT_YES → Theme.DeviceDefault (다크 테마)
         * - 그 외 → Theme.DeviceDefault.Light (라이트 테마)
         */
        val themeResId = when (uiMode) {
            // The theme is chosen from the same resolved uiMode written into the configuration, so
            // the theme and the configuration agree.
            Configuration.UI_MODE_NIGHT_YES -> {
                // 다크 테마: android:Theme.DeviceDefault
                android.R.style.Theme_DeviceDefault
            }
            Configuration.UI_MODE_NIGHT_NO -> {
                // 라이트 테마: android:Theme.DeviceDefault.Light
                android.R.style.Theme_DeviceDefault_Light
            }
            else -> {
                android.R.style.Theme_DeviceDefault_Light
            }
        }
        
        /**
         * 2-1. ContextThemeWrapper 기반 테마 적용
         * 
         * Theme만 변경하며 Configuration은 configContext의 것을 상속
         */
        val webViewContext: Context = ContextThemeWrapper(configContext, themeResId)
        
        // ========================================
        // 3. 디버그 로그
        // ========================================
        Timber.d("ContextThemeWrapper created with theme: ${if (uiMode == Configuration.UI_MODE_NIGHT_YES) "DARK" else "LIGHT"}")
        
        Timber.d("Final Context: ${webViewContext.javaClass.simpleName}")
        
        // 검증: 생성된 컨텍스트의 uiMode가 요청한 값과 같은지 확인
        val actualUiMode = webViewContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        // Only the night bits are compared. For example, a base uiMode of 0x21 (normal type, dark)
        // forced to NO becomes 0x11, and masking gives 0x10. A mismatch is only logged, and the
        // context is still returned.
        if (actualUiMode != uiMode) {
            Timber.w("⚠️ WARNING: uiMode mismatch! Expected=$uiMode, Actual=$actualUiMode")
        } else {
            Timber.d("✅ uiMode correctly set to $actualUiMode")
        }
        
        // baseContext's configuration is left unchanged; only the returned context carries the new
        // uiMode and theme.
        return webViewContext
    }
}
