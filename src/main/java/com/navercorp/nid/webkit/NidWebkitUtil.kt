/*
 * Helpers for web view code: they check that a WebView provider package is installed, prompt the
 * user to install one from the store, and classify URLs by host suffix or query parameter. The
 * dialog sends each of its two buttons to a private handler, which then reports to the
 * WebkitPopupCallback. Each URL check stands alone and returns false for null input. The host
 * checks also return false when java.net.URL cannot parse the string.
 */
package com.navercorp.nid.webkit

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.webkit.WebViewCompat
import java.net.MalformedURLException
import java.net.URL

@Suppress("UNUSED_PARAMETER")
object NidWebkitUtil {

    /***
     * WebView 패키지 존재 여부 반환
     */
    @JvmStatic
    fun hasWebViewPackage(context: Context): Boolean {
        // A null package means no WebView provider is available to render pages.
        return WebViewCompat.getCurrentWebViewPackage(context) != null
    }

    /***
     * WebView Default App이 없는 경우 Google Store로 이동한다.
     */
    @JvmStatic
    fun showMarketDialog(
        context: Context,
        callback: WebkitPopupCallback
    ) {
        // With setCancelable(false), back presses and outside touches do not dismiss the dialog,
        // so the user closes it through a button, and each button notifies the callback.
        val dialog = AlertDialog.Builder(context)
            .setTitle("WebView앱 동작 불가 안내")
            .setMessage("Android 기본앱이 정상 동작하지 않아 앱을 실행할 수 없습니다. 앱 설치 후 재시도 해주세요.")
            .setCancelable(false)
            .setPositiveButton("확인") { dialogInterface: DialogInterface, i: Int ->
                onPositiveClicked(context, callback, dialogInterface, i)
            }
            .setNegativeButton("취소") { dialogInterface: DialogInterface, i: Int ->
                onNegativeClicked(callback, dialogInterface, i)
            }
            .create()

        dialog.show()
    }

    private fun onPositiveClicked(
        context: Context,
        callback: WebkitPopupCallback,
        dialog: DialogInterface,
        which: Int
    ) {
        // The store opens first, so an exception from startActivity propagates before onAccepted
        // is called.
        callMarket(context)
        callback.onAccepted()
    }

    private fun onNegativeClicked(
        callback: WebkitPopupCallback,
        dialog: DialogInterface,
        which: Int
    ) {
        callback.onCancel()
    }

    @JvmStatic
    fun callMarket(context: Context) {
        // FLAG_ACTIVITY_NEW_TASK lets the store be launched from a non-Activity context such as
        // the application context.
        context.startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.google.android.webview")
            ).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        )
    }

    @JvmStatic
    fun isModalView(strUrl: String?): Boolean {
        if (strUrl == null) return false
        val uri = Uri.parse(strUrl)
        // Matching is exact and case-sensitive: ?type=modal returns true, while ?type=Modal or a
        // missing parameter returns false.
        val type = uri.getQueryParameter("type")
        return type == "modal"
    }

    @JvmStatic
    fun isNidOrigin(strUrl: String?): Boolean {
        if (strUrl == null) return false
        val url: URL
        try {
            url = URL(strUrl)
        } catch (e: MalformedURLException) {
            return false
        }
        // Only the host is compared, so port, path and query are ignored; any host ending with the
        // literal, including deeper subdomains, returns true.
        return url.host.contains("nid.naver.com") && url.host.endsWith("nid.naver.com")
    }

    /**
     * 실명인증이 호출되었는가
     *
     * @param strUrl
     * @return 실명 인증일 경우 true
     */
    fun isRealName(strUrl: String?): Boolean {
        // This function is not @JvmStatic, so Java callers reach it through
        // NidWebkitUtil.INSTANCE. Both realname=Y and realname=y return true, and a missing
        // parameter yields null, which compares false.
        if (strUrl == null) return false
        val uri = Uri.parse(strUrl)
        val realName = uri.getQueryParameter("realname")
        return "Y".equals(realName, ignoreCase = true)
    }

    @JvmStatic
    fun isNaverOrigin(strUrl: String?): Boolean {
        if (strUrl == null) return false
        val url: URL
        try {
            url = URL(strUrl)
        } catch (e: MalformedURLException) {
            return false
        }
        // The literal starts with a dot, so only subdomains pass; the bare domain without a
        // leading label fails endsWith.
        return url.host.contains(".naver.com") && url.host.endsWith(".naver.com")
    }

    @JvmStatic
    fun isNaverSignOrigin(strUrl: String?): Boolean {
        // Rejects empty strings as well as null before delegating to isNaverOrigin.
        return !(strUrl.isNullOrEmpty()) && isNaverOrigin(strUrl)
    }

    @JvmStatic
    fun isDidCardOrigin(strUrl: String?): Boolean {
        if (strUrl == null) return false
        val url: URL
        try {
            url = URL(strUrl)
        } catch (e: MalformedURLException) {
            return false
        }
        return url.host.contains("didcard.naver.com") && url.host.endsWith("didcard.naver.com")
    }

    @JvmStatic
    fun isDidCardHome(strUrl: String?): Boolean {
        if (strUrl == null) return false
        val url: URL
        try {
            url = URL(strUrl)
        } catch (e: MalformedURLException) {
            return false
        }
        // isDidCardOrigin parses the string again on its own; the URL parsed above is used only
        // for the path.
        val isDidCardDomain = this.isDidCardOrigin(strUrl)
        // This is a plain prefix test, so paths such as /home, /home/list and /homepage all count
        // as home.
        val isHome = url.path.startsWith("/home")
        return isDidCardDomain && isHome
    }

    @JvmStatic
    fun isEkycOrigin(strUrl: String?): Boolean {
        if (strUrl == null) return false;
        val url: URL
        try {
            url = URL(strUrl)
        } catch (e: MalformedURLException) {
            return false
        }
        return url.host.contains("ekyc.naver.com") && url.host.endsWith("ekyc.naver.com")
    }

    @JvmStatic
    fun isPayOrigin(strUrl: String?): Boolean {
        if (strUrl == null) return false;
        val url: URL
        try {
            url = URL(strUrl)
        } catch (e: MalformedURLException) {
            return false
        }
        return url.host.contains("pay.naver.com") && url.host.endsWith("pay.naver.com")
    }

    @JvmStatic
    fun isFriendsOrigin(strUrl: String?): Boolean {
        if (strUrl == null) return false
        val url: URL
        try {
            url = URL(strUrl)
        } catch (e: MalformedURLException) {
            return false
        }
        // Same host-suffix rule as the other origin checks; a malformed URL returns false before
        // the host is read.
        return url.host.contains("friends.naver.com") && url.host.endsWith("friends.naver.com")
    }

}
