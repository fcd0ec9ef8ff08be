package com.naver.webview.core.util

import android.content.Context
import timber.log.Timber

/**
 * WebView Setting Functions
 */

object WebViewSettings {

    /**
     * User-Agent에 사용할 서비스 코드
     */
    const val BROWSER_SERVICE_CODE = 410

    /**
     * NAVER 형식의 User-Agent 키 생성
     *
     * 생성 실패 시 빈 문자열을 반환합니다.
     */
    fun getNaverUserAgentKey(context: Context, appName: String, isHiggs: Boolean? = false, higgsHash: String?): String {
        val serviceCode = BROWSER_SERVICE_CODE  // 410

        // The package lookup can throw. Any failure yields an empty string, which callers must
        // accept as "no key".
        return try {
            //> navigator.userAgent: "NAVER(higgs; <application_id>; <service_code>; <version>; <higgs_hash>)"
            //> navigator.userAgent: "NAVER(inapp; <application_id>; <service_code>; <version>)"
            if (isHiggs == true) {
                // Only isHiggs == true selects this branch; null and false both produce the inapp
                // form. A null hash becomes an empty fifth field, so the field count stays at
                // five.
                String.format(
                    "NAVER(higgs; %s; %d; %s; %s)",
                    appName, serviceCode,
                    context.packageManager.getPackageInfo(context.packageName, 0).versionName, higgsHash ?: "")
            } else {
                // %d is formatted with the default locale.
                String.format(
                    "NAVER(inapp; %s; %d; %s)",
                    appName, serviceCode,
                    context.packageManager.getPackageInfo(context.packageName, 0).versionName)
            }
        } catch (e: Exception) {
            Timber.d(e, "WebViewSettings.getNaverUserAgentKey")
            ""
        }
    }

}
