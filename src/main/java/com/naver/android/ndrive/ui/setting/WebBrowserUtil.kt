/*
 * Builds intents that open a URL in the in-app SimpleBrowserActivity, tagged with the app name and
 * the current theme mode, and starts them. openUrl sends market-scheme links to whatever external
 * app handles them through a plain view intent and every other URL to the in-app browser. When no
 * app handles a market link a toast is shown; any other failure while starting is swallowed
 * without feedback.
 */
package com.naver.android.ndrive.ui.setting

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebView

import com.naver.android.ndrive.constants.NDriveConstants
import com.naver.android.ndrive.utils.ToastUtils
import com.naver.webview.core.ui.SimpleBrowserActivity
import com.nhn.android.ndrive.R

object WebBrowserUtil {
    @JvmStatic
    fun getWebBrowserIntent(context: Context, uriString: String): Intent {
        return getWebBrowserIntent(context, uriString, false)
    }

    @JvmStatic
    private fun getWebBrowserIntent(context: Context, url: String, newTask: Boolean): Intent {
        val intent = Intent(Intent.ACTION_VIEW)
        // Set unconditionally, so intents from both public builders carry NEW_TASK and can be
        // started from a non-Activity context.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.setClass(context, SimpleBrowserActivity::class.java)
        // Uri.parse does not validate, so a malformed string still yields an intent.
        intent.data = Uri.parse(url)
        intent.putExtra("appID", NDriveConstants.getAppName())
        intent.putExtra("theme_mode", AppThemeUtil.getConfigurationThemeMode(context))
        if (newTask) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        return intent
    }

    private fun openUrl(context: Context, url: String, newTask: Boolean) {
        val uri = Uri.parse(url)
        try {
            if (uri.scheme.equals("market", ignoreCase = true) == true) {
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                try {
                    // Caught here so a missing store app gets a toast instead of reaching the
                    // silent outer catch.
                    context.startActivity(intent)
                } catch (exception: ActivityNotFoundException) {
                    ToastUtils.toast(context.getString(R.string.dialog_message_no_link_app))
                }
            } else {
                context.startActivity(getWebBrowserIntent(context, url, newTask))
            }
        } catch (ignore: Exception) {
        }
    }

    @JvmStatic
    fun getNewWebBrowserIntent(context: Context, uriString: String): Intent {
        return getWebBrowserIntent(context, uriString, true)
    }

    @JvmStatic
    fun openNewWebBrowser(context: Context, uriString: String) {
        openUrl(context, uriString, true)
    }

    @JvmStatic
    fun openWebBrowser(context: Context, uriString: String) {
        openUrl(context, uriString, false)
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun setDefault(webView: WebView): WebView {
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = webView.webViewClient
        return webView
    }
}
