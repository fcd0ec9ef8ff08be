/*
 * Shows the agreement terms page in a WebView, using a URL adjusted for the current theme mode,
 * and lets the page report the user's choice through a JavaScript bridge. Agreeing stores the uid
 * supplied by the page in Vellezo and closes the screen, while cancelling only closes it.
 */
package com.naver.android.ndrive.ui.point

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import co.vellezo.offerwall.Vellezo
import com.naver.android.ndrive.core.databinding.ActivityWebviewBinding
import com.naver.android.ndrive.ui.agreement.TermsUrls
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.setting.AppThemeUtil
import com.naver.android.ndrive.ui.setting.WebBrowserUtil

class NbtAgreementBrowserActivity : BaseActivity() {

    /**
     * Lazy, so inflation waits for its first use in onCreate, when layoutInflater is ready.
     */
    val binding by lazy { inflateBinding() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupWebView()
    }

    private fun setupWebView() {
        binding.webView.apply {
            WebBrowserUtil.setDefault(this)
            webChromeClient = WebChromeClient()
            // Page script reaches WebInterface under the name MobileApp, so that name must match
            // what the page calls.
            addJavascriptInterface(WebInterface(), "MobileApp")

            val url = AppThemeUtil.getUrlWithMode(context, TermsUrls.NBT_AGREE_TERMS)
            loadUrl(url)
        }
    }

    private fun inflateBinding() = ActivityWebviewBinding.inflate(layoutInflater)

    inner class WebInterface {
        // Page script calls this on the WebView's JavaScript thread, not the main thread.
        @JavascriptInterface
        fun agree(uid: String) {
            Vellezo.setUid(uid)
            finish()
        }

        @JavascriptInterface
        fun cancel() {
            finish()
        }
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            val intent = Intent(context, NbtAgreementBrowserActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            context.startActivity(intent)
        }
    }
}
