/*
 * Shows the find-password, find-id and sign-up links of a login screen. Each tap sends a
 * click-statistics code, chosen by whether the device is Korean, and then opens a web view on a
 * URL built from a string resource. All three handlers go through openWebView, which fills the
 * template with the locale and device id. Besides the binding, the only state is the realName
 * flag, which callers set through setRealName and which only the sign-up tap reads.
 */
package com.navercorp.nid.login.widget

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.navercorp.nid.legacy.util.DeviceUtil
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.NLoginGlobalUIManager
import com.navercorp.nid.login.R
import com.navercorp.nid.login.databinding.NidViewFoundAndJoinBinding
import com.navercorp.nid.nclicks.NClickCode
import com.navercorp.nid.nclicks.NidNClicks

class NidFoundAndJoinView : LinearLayout {
    /**
     * Assigned in setupViews, which both constructors call, so it is set before any click handler
     * can run.
     */
    private lateinit var binding: NidViewFoundAndJoinBinding
    private var realName: Boolean = false

    constructor(context: Context) : super(context) {
        setupViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupViews()
    }

    private fun setupViews() {
        binding = NidViewFoundAndJoinBinding.inflate(LayoutInflater.from(context), this, true)
        binding.apply {
            with (nidViewFoundAndJoinForgotPw) {
                // The string resource holds HTML markup, so it is parsed into styled text rather
                // than shown as written.
                text = Html.fromHtml(binding.root.context.getString(R.string.nid_found_and_join_forgot_pw))
                contentDescription = binding.root.context.getString(R.string.nloginresource_signin_pw_forgot_for_accessbility)
                // Inside with, this is the TextView itself, so the handler receives the clicked
                // view.
                setOnClickListener { onForgotPasswordClick(this) }
            }

            with (nidViewFoundAndJoinForgotId) {
                text = Html.fromHtml(binding.root.context.getString(R.string.nid_found_and_join_forgot_id))
                contentDescription = binding.root.context.getString(R.string.nloginresource_signin_id_forgot_for_accessbility)
                setOnClickListener { onForgotIdClick(this) }
            }

            with (nidViewFoundAndJoinSignUp) {
                contentDescription = binding.root.context.getString(R.string.nloginresource_signin_signup_for_accessbility)
                setOnClickListener { onSignUpClick(this) }
            }
        }
    }

    fun setRealName(realName: Boolean) {
        // Read at click time, so calling this any time before the sign-up link is tapped takes
        // effect; until then the flag is false.
        this.realName = realName
    }

    // Fills the URL template with the device locale and device id, then opens it in a web view
    private fun openWebView(url: Int) {
        val locale = DeviceUtil.getLocale(binding.root.context)
        val deviceId = DeviceUtil.getUniqueDeviceIdAceClient(binding.root.context)
        // Placeholders are filled by position: the first gets the locale and the second the device
        // id.
        val formattedUrl = binding.root.context.getString(url).format(locale, deviceId)

        NidLog.d(TAG, """
            startWebView()
            url: $formattedUrl
        """.trimIndent())

        NLoginGlobalUIManager.startWebviewActivity(binding.root.context, formattedUrl, false)
    }

    private fun onForgotPasswordClick(textView: TextView) {
        if (DeviceUtil.isKorean(textView.context)) {
            NidNClicks.send(NClickCode.LOG_SEARCH_PASSWORD)
        } else {
            NidNClicks.send(NClickCode.LEN_SEARCH_PASSWORD)
        }
        openWebView(R.string.nid_url_found_pw)
    }

    private fun onForgotIdClick(textView: TextView) {
        if (DeviceUtil.isKorean(textView.context)) {
            NidNClicks.send(NClickCode.LOG_SEARCH_ID)
        } else {
            NidNClicks.send(NClickCode.LEN_SEARCH_ID)
        }
        openWebView(R.string.nid_url_found_id)
    }

    private fun onSignUpClick(textView: TextView) {
        if (DeviceUtil.isKorean(textView.context)) {
            NidNClicks.send(NClickCode.LOG_SIGN_UP)
        } else {
            NidNClicks.send(NClickCode.LEN_SIGN_UP)
        }
        @StringRes
        val url = if (realName) R.string.nid_url_sign_up_is_realname else R.string.nid_url_sign_up
        openWebView(url)
    }

    companion object {
        const val TAG = "NidFoundAndJoinView"
    }
}
