/*
 * Hands URLs that the browser should not load itself over to other apps. processUrl first tries
 * the URL as an intent that an installed activity resolves, falling back to the market page of the
 * intent's package. If that fails, it tries a direct VIEW or SENDTO intent, and for phone-related
 * URLs on devices without telephony it shows an alert instead. isMatchedUrl picks which URLs come
 * here.
 */
package com.navercorp.nid.browser.plugin

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.telephony.TelephonyManager
import android.view.KeyEvent
import com.nhn.webkit.UrlHelper

internal class NidMarketPlugin(val context: Context) {

    // Swallows the search key while the alert is shown
    private val searchKeyListener = DialogInterface.OnKeyListener { _, keyCode, _ ->
        keyCode == KeyEvent.KEYCODE_SEARCH
    }

    private fun Context.showMobileCarrierAlert() {
        val dialog = AlertDialog.Builder(this)
            .setTitle("3G 미 지원 알림")
            .setIcon(android.R.drawable.ic_dialog_info)
            .setMessage("3G가 지원되지 않는 기기 입니다.통화나 메시지와 같은 기능은 이용할 수 없습니다.")
            .setPositiveButton("확인", null)
        dialog.setOnKeyListener(searchKeyListener)
        dialog.show()
    }

    private fun openAppIntent(url: String): Boolean {
        try {
            // URI_INTENT_SCHEME lets intent: URIs carry action, package and extras; any parse
            // error lands in the catch below and yields false.
            val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            // Clearing the explicit component and selector makes resolution go through the intent
            // filters of BROWSABLE activities only, not a target named in the URL.
            intent.component = null
            intent.selector = null
            if (context.packageManager.resolveActivity(intent, 0) != null) {
                context.startActivity(intent)
                return true
            }

            // No app handles the intent: send the user to the market page of its package
            val packageName = intent.`package` ?: return false
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$packageName")
                ).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                }
            )
            return true
        } catch (ignored: Throwable) {
        }

        return false
    }

    private fun openDirectIntent(url: String): Boolean {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            // URLs that UrlHelper.isPhoneMessage accepts are sent with SENDTO instead of VIEW.
            if (UrlHelper.isPhoneMessage(url.lowercase())) {
                intent.action = Intent.ACTION_SENDTO
            }
            intent.data = Uri.parse(url)
            context.startActivity(intent)
            return true
        } catch (ignored: Throwable) {
            // When no activity handles a phone-related URL and the device has neither the
            // telephony feature nor a phone type, the alert counts as handling it, so true is
            // returned.
            if (UrlHelper.isPhoneRelatedUrl(url.lowercase())) {
                val hasTelephony = context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
                val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                val isPhone = tm.phoneType != TelephonyManager.PHONE_TYPE_NONE
                if (!hasTelephony && !isPhone) {
                    context.showMobileCarrierAlert()
                    return true
                }
            }
        }
        return false
    }

    fun isMatchedUrl(value: String?): Boolean {
        value ?: return false
        return !UrlHelper.isWeb(value.lowercase()) || UrlHelper.isMarketWeb(value.lowercase())
    }

    fun processUrl(value: String?): Boolean {
        value ?: return false
        if (openAppIntent(value)) {
            return true
        }

        if (openDirectIntent(value)) {
            return true
        }

        return false
    }
}
