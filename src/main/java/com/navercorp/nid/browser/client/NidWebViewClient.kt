package com.navercorp.nid.browser.client

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.navercorp.nid.browser.NidWebBrowserActivity
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.NidActivityManager
import com.navercorp.nid.login.api.callback.NaverLoginConnectionDefaultCallBack
import com.navercorp.nid.login.callback.LogoutEventCallback
import com.navercorp.nid.webkit.NidWebView

/**
 * Routes the pages of the sign-in web view (Android WebView engine) the way the URL filters do
 * for the other engine: app links leave the web view, the social sign-in outcomes and the final
 * page close the screen, and login and logout pages go to the login plugin.
 */
class NidWebViewClient(
    private val context: Context,
    webView: NidWebView,
    private val logoutEventCallback: LogoutEventCallback,
    naverLoginConnectionDefaultCallBack: NaverLoginConnectionDefaultCallBack,
) : WebViewClient() {

    private val activity: NidWebBrowserActivity
        get() = context as NidWebBrowserActivity

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val url = request?.url?.toString() ?: return false
        return shouldOverrideUrlLoading(url)
    }

    @Deprecated("Kept for engines that still call the String form")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        url ?: return false
        return shouldOverrideUrlLoading(url)
    }

    private fun shouldOverrideUrlLoading(url: String): Boolean {
        NidLog.d(TAG, "shouldOverrideUrlLoading() | url : $url")
        val loginPlugin = activity.loginPlugin
        when {
            url.startsWith("intent:") -> return startIntentUrl(url)
            loginPlugin.processExtensionUrl(url) -> return true
            loginPlugin.isSnsUserUpdateSuccessUrl(url) -> {
                NidActivityManager.finishActivityIDPUpdateSuccess(activity)
                return true
            }
            loginPlugin.isSnsJoinSuccessUrl(url) || loginPlugin.isSnsJoinRequestUpdateUrl(url) -> {
                NidActivityManager.finishActivityIDPJoinSuccess(activity)
                return true
            }
            loginPlugin.isFinalUrl(url) -> {
                activity.finish()
                return true
            }
        }
        val loginUrl = loginPlugin.isLoginUrl(url)
        if (loginUrl == 0) return false
        // A login page shown on purpose keeps the web view a login web view; only a logout page
        // takes the logout callback.
        if (!activity.isLoginWebView) {
            activity.isLoginWebView = loginUrl == 1 || loginUrl == 2
        }
        val callback = if (loginUrl == 3) logoutEventCallback else null
        return loginPlugin.processUrl(activity.isLoginWebView, url, callback)
    }

    private fun startIntentUrl(url: String): Boolean {
        return try {
            val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.component = null
            intent.selector = null
            activity.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            NidLog.d(TAG, "no activity for $url")
            false
        } catch (e: Exception) {
            false
        }
    }

    companion object {
        private const val TAG = "NidWebViewClient"
    }
}
