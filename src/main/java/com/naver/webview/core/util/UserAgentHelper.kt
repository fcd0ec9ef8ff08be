package com.naver.webview.core.util

import android.content.Context
import android.webkit.WebView

/**
 * User-Agent 관련 유틸리티 함수 모음
 * 
 * 주요 기능:
 * - setupNaverUserAgent: WebView에 NAVER User-Agent 추가
 */
object UserAgentHelper {
    /**
     * User-Agent에 사용할 서비스 코드
     */
    private const val SERVICE_CODE = WebViewSettings.BROWSER_SERVICE_CODE   // 410
    
    /**
     * 기본 NAVER 서비스명
     */
    private const val DEFAULT_APP_NAME = "NaverCloud"

    /**
     * User-Agent Suffix 상수.
     */
    const val SUFFIX_SIMPLE_BROWSER = "SimpleBrowser"

    /**
     * WebView에 NAVER User-Agent 설정 (Check & Set)
     * 
     * 이미 NAVER(inapp 키워드가 포함된 경우 중복 추가를 방지합니다.
     * 
     * @param webView 설정할 WebView.
     * @param context NAVER 형식의 User-Agent를 생성하는 데 사용할 컨텍스트.
     * @param suffix User-Agent에 포함할 이름. null 또는 빈 문자열이면 추가하지 않음.
     * @return 최종 설정된 User-Agent 문자열.
     */
    @JvmStatic
    fun setupNaverUserAgent(webView: WebView, context: Context, suffix: String?): String {
        // A null user agent is treated as empty, so the result is just the generated key.
        val ua = webView.settings.userAgentString ?: ""
        // With a null or empty suffix, the current string is returned and settings are not
        // written.
        if (suffix.isNullOrEmpty()) return ua
        
        // 중복 방지: 이미 NAVER inapp 키워드가 포함되어 있으면 추가하지 않음
        if (ua.contains("NAVER(inapp")) return ua
        
        // If key generation fails it yields an empty string, and trim drops the trailing space, so
        // the agent is written back unchanged. Example: "Mozilla/5.0 ..." becomes "Mozilla/5.0 ...
        // NAVER(inapp; SimpleBrowser; 410; <versionName>)".
        val newUa = "$ua ${WebViewSettings.getNaverUserAgentKey(context, suffix, false, null)}".trim()
        webView.settings.userAgentString = newUa
        return newUa
    }

    /**
     * WebView에 Suffix만 추가 (원본 보존)
     * 
     * @param view WebView
     * @param suffix 추가할 접미사
     */
    private fun appendSuffix(view: WebView, suffix: String) {
        if (suffix.isEmpty()) return
        val original = view.settings.userAgentString
        // 중복 방지
        if (original != null && !original.contains(suffix)) {
            // The check is a plain substring match, so a suffix already present anywhere is not
            // added again. A null agent is left untouched.
            view.settings.userAgentString = "$original $suffix"
        }
    }

    /**
     * User-Agent 생성 방식을 나타내는 Enum
     */
    enum class UserAgentFormat {
        NAVER,
        
        SIMPLE,
        
        SUFFIX_ONLY,
        
        CUSTOM
    }
}
