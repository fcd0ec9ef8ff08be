/*
 * Shows a footer with an account-info link and a help link, each of which builds a URL from a
 * string template filled with the device locale and device id and opens it in a web view activity.
 * The layout is inflated in either constructor, which also decides once whether the account link
 * is shown. The binding is dropped when the view leaves the window.
 */
package com.navercorp.nid.login.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.navercorp.nid.legacy.util.DeviceUtil
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.NLoginGlobalUIManager
import com.navercorp.nid.login.NidLoginManager
import com.navercorp.nid.login.R
import com.navercorp.nid.login.databinding.NidViewFooterBinding

class NidFooterView : LinearLayout {
    /**
     * Nullable so it can be released in onDetachedFromWindow; it is set from construction until
     * the view is detached.
     */
    private var binding: NidViewFooterBinding? = null

    constructor(context: Context) : super(context) {
        setupViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupViews()
    }

    private fun setupViews() {
        binding = NidViewFooterBinding.inflate(LayoutInflater.from(context), this, true).apply {
            footerAccount.setOnClickListener { openAccountInfo() }
            footerHelp.setOnClickListener { openHelp() }

            // The account link is only offered to a logged-in user
            if (!NidLoginManager.isLoggedIn) {
                // Login state is read only here, at construction, so a later login or logout does
                // not change which links are shown.
                footerAccount.visibility = View.GONE
                divider.visibility = View.GONE
            }
        }
    }

    private fun openAccountInfo() {
        val locale = DeviceUtil.getLocale(context)
        val deviceId = DeviceUtil.getUniqueDeviceIdAceClient(context)
        // The placeholders are filled by position: the first gets the locale and the second the
        // device id.
        val url = context.getString(R.string.nid_url_account_info).format(locale, deviceId)
        NLoginGlobalUIManager.startWebviewActivity(context, url, false)
    }

    private fun openHelp() {
        val locale = DeviceUtil.getLocale(context)
        val deviceId = DeviceUtil.getUniqueDeviceIdAceClient(context)
        val url = context.getString(R.string.nid_url_help_nid).format(locale, deviceId)
        NLoginGlobalUIManager.startWebviewActivity(context, url, false)
    }

    override fun onDetachedFromWindow() {
        NidLog.d(TAG, "called onDetachedFromWindow()")
        super.onDetachedFromWindow()
        binding = null
    }

    companion object {
        const val TAG = "NidLoginFooterView"
    }
}
