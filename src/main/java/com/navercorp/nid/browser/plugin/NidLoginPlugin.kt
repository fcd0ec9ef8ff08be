package com.navercorp.nid.browser.plugin

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.navercorp.nid.browser.NidWebBrowserActivity
import com.navercorp.nid.login.NidLoginManager
import com.navercorp.nid.login.callback.LogoutEventCallback

/**
 * Tells the sign-in web view which pages it reached: the final page that closes it, the social
 * sign-in outcomes, and the login and logout pages, which it handles itself.
 */
class NidLoginPlugin(private val activity: NidWebBrowserActivity) {

    fun isFinalUrl(url: String?): Boolean {
        url ?: return false
        val lowerUrl = url.lowercase()
        return url.equals(FINAL_URL, ignoreCase = true) ||
            url.equals(FINAL_SECURE_URL, ignoreCase = true) ||
            lowerUrl.startsWith("http://m.naver.com") ||
            lowerUrl.startsWith("https://m.naver.com") ||
            lowerUrl.startsWith("http://www.naver.com") ||
            lowerUrl.startsWith("https://www.naver.com") ||
            lowerUrl.startsWith("https://nid.naver.com/nidlogin.login?svctype=262144&url=") ||
            lowerUrl.startsWith("https://nid.naver.com/nidlogin.login?svctype=262144&locale=en_us")
    }

    /**
     * 0 for other pages, 1 for the login page, 2 for the remote or number-mode login page and 3
     * for logout.
     */
    fun isLoginUrl(url: String): Int = when {
        url.contains("://nid.naver.com/nidlogin.login") ->
            if (url.startsWith("https://nid.naver.com/nidlogin.login?mode=number&svctype=262144&locale=en_US")) 2 else 1
        url.contains("://nid.naver.com/nidlogin.remote") -> 2
        url.contains("://nid.naver.com/nidlogin.logout") -> 3
        else -> 0
    }

    fun isSnsUserUpdateSuccessUrl(url: String): Boolean =
        url.equals(SNS_USER_UPDATE_SUCCESS_URL, ignoreCase = true) ||
            url.equals(SNS_USER_UPDATE_SUCCESS_SECURE_URL, ignoreCase = true)

    fun isSnsJoinSuccessUrl(url: String): Boolean =
        url.equals(SNS_JOIN_SUCCESS_URL, ignoreCase = true) ||
            url.equals(SNS_JOIN_SUCCESS_SECURE_URL, ignoreCase = true)

    fun isSnsJoinRequestUpdateUrl(url: String): Boolean =
        url.equals(SNS_JOIN_REQUEST_UPDATE_URL, ignoreCase = true) ||
            url.equals(SNS_JOIN_REQUEST_UPDATE_SECURE_URL, ignoreCase = true)

    fun isSnsUserUpdateFailUrl(url: String): Boolean =
        url.equals(SNS_USER_UPDATE_FAIL_URL, ignoreCase = true) ||
            url.equals(SNS_USER_UPDATE_FAIL_SECURE_URL, ignoreCase = true)

    /**
     * The page that confirms a finished sign-up.
     */
    fun isRegisteringSuccess(url: String): Boolean = url.startsWith(LOGIN_COMPLETE_URL)

    fun isSchemeLoginConfirmUrl(url: String): Boolean =
        url.startsWith("http://nid.naver.com/com.nhn.login_global/inweb/confirm") ||
            url.startsWith("https://nid.naver.com/com.nhn.login_global/inweb/confirm")

    /**
     * The sound file of an audio captcha, which the web view can't play.
     */
    fun isSoundCaptchaUrl(url: String): Boolean =
        (url.startsWith("http://soundcaptcha.naver.com/") || url.startsWith("https://soundcaptcha.naver.com/")) &&
            url.endsWith("wav")

    /**
     * mailto: and tel: links open the mail or phone app. True for such links, even when no app takes them.
     */
    fun processExtensionUrl(url: String): Boolean {
        val action = when {
            url.startsWith("mailto:") -> Intent.ACTION_SENDTO
            url.startsWith("tel:") -> Intent.ACTION_DIAL
            else -> return false
        }
        try {
            activity.startActivity(Intent(action, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            // no app on the device handles this link
        }
        return true
    }

    /**
     * Runs only when the page is not a login page that the web view shows itself (isLoginWebView).
     * True when the page was handled here and the web view must not load it: a login page opens
     * the SDK's login screen in place of this one, a logout page logs out.
     */
    fun processUrl(isLoginWebView: Boolean, url: String, logoutCallback: LogoutEventCallback?): Boolean {
        if (isLoginWebView) return false
        return when (isLoginUrl(url)) {
            1, 2 -> {
                NidLoginManager.startLoginActivity(activity)
                activity.finish()
                true
            }
            3 -> {
                NidLoginManager.nonBlockingLogout(activity, true, logoutCallback)
                true
            }
            else -> false
        }
    }

    companion object {
        const val FINAL_URL = "http://nid.naver.com/com.nhn.login_global/inweb/finish"
        const val FINAL_SECURE_URL = "https://nid.naver.com/com.nhn.login_global/inweb/finish"
        const val SNS_USER_UPDATE_SUCCESS_URL = "http://nid.naver.com/com.nhn.login_global/inweb/user_update.success"
        const val SNS_USER_UPDATE_SUCCESS_SECURE_URL = "https://nid.naver.com/com.nhn.login_global/inweb/user_update.success"
        const val SNS_JOIN_SUCCESS_URL = "http://nid.naver.com/com.nhn.login_global/inweb/join.success"
        const val SNS_JOIN_SUCCESS_SECURE_URL = "https://nid.naver.com/com.nhn.login_global/inweb/join.success"
        const val SNS_JOIN_REQUEST_UPDATE_URL = "http://nid.naver.com/com.nhn.login_global/inweb/join.requestupdate"
        const val SNS_JOIN_REQUEST_UPDATE_SECURE_URL = "https://nid.naver.com/com.nhn.login_global/inweb/join.requestupdate"
        const val SNS_USER_UPDATE_FAIL_URL = "http://nid.naver.com/com.nhn.login_global/inweb/user_update.fail"
        const val SNS_USER_UPDATE_FAIL_SECURE_URL = "https://nid.naver.com/com.nhn.login_global/inweb/user_update.fail"
        const val LOGIN_COMPLETE_URL = "https://nid.naver.com/user2/IDPJoin.nhn?m=viewComplete"
    }
}
