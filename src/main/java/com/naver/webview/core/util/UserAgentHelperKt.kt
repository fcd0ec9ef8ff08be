@file:JvmName("UserAgentHelperKt")

package com.naver.webview.core.util

import android.content.Context
import android.webkit.WebView

/**
 * WebView User-Agent 설정 확장 함수
 * 
 * @param context NAVER 형식의 User-Agent를 생성하는 데 사용할 컨텍스트
 * @param appName User-Agent에 포함할 앱 이름
 * @return 최종 설정된 User-Agent 문자열
 */
fun WebView.setupNaverUserAgent(context: Context,
                                appName: String?): String {
    // appName is passed as the suffix, so null or empty leaves the user agent as it is.
    return UserAgentHelper.setupNaverUserAgent(this, context, appName)
}
