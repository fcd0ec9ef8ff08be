package com.naver.android.ndrive.ui.vault

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.naver.android.ndrive.core.databinding.ActivityWebviewBinding
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.setting.WebBrowserUtil
import org.apache.commons.lang3.StringUtils
import timber.log.Timber

/**
 * Hosts the identity verification page used to reset the vault password. When the page returns to
 * RURL with a session key, the key is handed back as the "sessionKey" extra with RESULT_OK; closing
 * the page or returning without a key gives RESULT_CANCELED and no extra.
 */
class VaultUserVerificationBrowserActivity : BaseActivity() {

    private lateinit var binding: ActivityWebviewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setResult(Activity.RESULT_CANCELED)

        val webView = binding.webView
        WebBrowserUtil.setDefault(webView)
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                Timber.d("VaultUserVerificationBrowser url loading = %s", url)
                if (StringUtils.startsWith(url, RURL)) {
                    val sessionKey = Uri.parse(url).getQueryParameter(EXTRA_SESSION_KEY)
                    if (!sessionKey.isNullOrEmpty()) {
                        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_SESSION_KEY, sessionKey))
                    }
                    finish()
                    return true
                }
                return false
            }
        }
        webView.webChromeClient = WebChromeClient()
        webView.loadUrl(
            Uri.parse(URL).buildUpon()
                .appendQueryParameter("rurl", RURL)
                .build().toString()
        )
    }

    companion object {
        private const val URL = "https://m.cloudstore.example/mobile/user/nid/verification"
        private const val RURL = "https://m.cloudstore.example/mobile/user/nid/verification/result"

        const val EXTRA_SESSION_KEY = "sessionKey"
    }
}
