/*
 * Shows a term agreement page in a WebView and reports whether the user finished it as an activity
 * result. Callers launch it through the companion's startActivityForResult, which puts the cp and
 * term codes into extras. onCreate reads both codes, sets up the WebView and loads the agreement
 * URL built from them. The WebViewClient then checks every navigation: a URL containing RURL
 * closes with RESULT_OK, one containing SURL closes with RESULT_CANCELED, and any other URL loads
 * normally.
 */
package com.naver.android.ndrive.ui.agreement

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.naver.android.ndrive.core.databinding.ActivityWebviewBinding
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.setting.WebBrowserUtil
import com.naver.android.ndrive.utils.NaverIdUrls
import org.apache.commons.lang3.StringUtils
import timber.log.Timber

class AdultCheckBrowserActivity : BaseActivity() {

    private lateinit var binding: ActivityWebviewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val intent = intent ?: run {
            finish()
            return
        }
        val cpCode = intent.getStringExtra(EXTRA_CP_CODE)
        val termCode = intent.getStringExtra(EXTRA_TERM_CODE)
        // Both codes are required; if either is missing the screen closes without setting a
        // result, which the caller receives as RESULT_CANCELED.
        if (cpCode == null || termCode == null) {
            finish()
        } else {
            val webView = binding.webView
            WebBrowserUtil.setDefault(webView)
            webView.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    Timber.d("AdultCheckBrowser url loading = %s", url)
                    // StringUtils.contains returns false for a null url, and RURL is tested first,
                    // so a URL containing both addresses counts as success; returning true stops
                    // the WebView from loading the page.
                    if (StringUtils.contains(url, RURL)) {
                        setResult(Activity.RESULT_OK)
                        finish()
                        return true
                    } else if (StringUtils.contains(url, SURL)) {
                        setResult(Activity.RESULT_CANCELED)
                        finish()
                        return true
                    }
                    return false
                }
            }
            webView.webChromeClient = WebChromeClient()
            webView.loadUrl(NaverIdUrls.getCommonTermAgreeUrl(cpCode, termCode))
        }
    }

    companion object {
        private const val SURL = "https://m.naver.com"
        private const val RURL = "https://mybox.naver.com"

        const val REQUEST_CODE = 4092

        const val EXTRA_CP_CODE = "cpCode"
        private const val EXTRA_TERM_CODE = "termCode"

        fun startActivityForResult(activity: Activity, cpCode: String, termCode: String) {
            val intent = Intent(activity, AdultCheckBrowserActivity::class.java)
                .putExtra(EXTRA_CP_CODE, cpCode)
                .putExtra(EXTRA_TERM_CODE, termCode)
            activity.startActivityForResult(intent, REQUEST_CODE)
        }
    }
}
