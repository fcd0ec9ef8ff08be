/*
 * Builds an app identification key and appends it to a WebView's user agent. setDefaultUserAgent
 * always uses the inapp form, while getNaverUserAgentKey can also build the higgs form; both fill
 * in the app's version name, or 1.0.0 when it cannot be read.
 */
package com.nhn.android.inappwebview

import android.content.Context
import android.webkit.WebView
import timber.log.Timber

object UserAgentHelper {
    private const val DEFAULT_APP_NAME = "NaverCloud"

    private const val naverSdkVersion = 410

    @JvmStatic
    fun setDefaultUserAgent(
        webView: WebView,
        context: Context,
        appName: String,
    ) {
        // appName is passed explicitly, so DEFAULT_APP_NAME applies only to direct callers of
        // getNaverUserAgentKey that omit it.
        val userAgentKey = getNaverUserAgentKey(context, appName, isHiggs = false, highLevelAppName = null)
        appendUserAgent(webView, userAgentKey)
    }

    /**
     * Format: "NAVER(higgs; appName; 410; versionName; highLevelAppName)" or
     * "NAVER(inapp; appName; 410; versionName)"
     */
    @JvmStatic
    fun getNaverUserAgentKey(
        context: Context,
        appName: String = DEFAULT_APP_NAME,
        isHiggs: Boolean = false,
        highLevelAppName: String? = null
    ): String {
        val appVersionName = getAppVersionName(context)

        // A null highLevelAppName leaves the last field empty, so the key ends with "; )".
        return if (isHiggs) {
            "NAVER(higgs; ${appName}; ${naverSdkVersion}; ${appVersionName}; ${highLevelAppName ?: ""})"
        } else {
            "NAVER(inapp; ${appName}; ${naverSdkVersion}; ${appVersionName})"
        }
    }

    private fun appendUserAgent(
        webView: WebView,
        addKey: String,
    ) {
        val existedUserAgentString = webView.settings.userAgentString

        // The substring check stops repeated calls from appending the key twice.
        if (!existedUserAgentString.contains(addKey)) {
            webView.settings.userAgentString = "$existedUserAgentString $addKey"
        }
    }

    private fun getAppVersionName(context: Context): String {
        return try {
            val packageManager = context.packageManager
            val versionName =
                packageManager.getPackageInfo(
                    context.packageName,
                    0
                ).versionName
            // Falls back to 1.0.0 both when versionName is null and when the lookup throws.
            versionName ?: "1.0.0"
        } catch (e: Exception) {
            Timber.d(e, "getVersionName")
            "1.0.0"
        }
    }
}
