/*
 * Shows the SNS account-linking agreement page in a WebView and turns its outcome into an activity
 * result. onCreate builds the page URL from the ExternalPicker in the intent and loads it with
 * JavaScript on. The WebViewClient catches navigation to the editor host and picks the result code
 * from the close path or the snsresult query value. The WebChromeClient turns alerts that start
 * with MESSAGE_PREFIX_GROUP_ID into RESULT_GROUP_ID once the user confirms.
 */
package com.navercorp.smarteditor.gallerypicker.ui.feature.handler.external.sns

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.os.Bundle
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.navercorp.android.smarteditor.commons.base.SEAppCompatActivity
import com.navercorp.smarteditor.gallerypicker.ui.R
import com.navercorp.smarteditor.gallerypicker.ui.configs.model.ExternalPicker
import com.navercorp.smarteditor.gallerypicker.ui.databinding.SeGpActivitySnsAgreementBinding

/**
 * SNS 연동
 */
class SnsIntegrationActivity : SEAppCompatActivity() {

    /**
     * Assigned in onCreate; the back, pause and resume handlers depend on it being set.
     */
    private lateinit var binding: SeGpActivitySnsAgreementBinding
    override fun onBackPressed() {
        // Back moves through the page history first and leaves the activity only when there is
        // none.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SeGpActivitySnsAgreementBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.webView.let {
            it.webViewClient = client
            it.webChromeClient = chromeClient

            // Caching is off, so every visit fetches the agreement page again.
            it.settings.cacheMode = WebSettings.LOAD_NO_CACHE
            it.settings.javaScriptEnabled = true

            // The extra must be present and be an ExternalPicker, as
            // SnsIntegrationResultContract.createIntent supplies; otherwise the cast throws.
            val selectedIntegration = intent.getSerializableExtra(
                SnsIntegrationResultContract.EXTRA_PARAM_INTEGRATION_SNS_TYPE
            ) as ExternalPicker

            // Puts the provider in as the link type and CLOSE_URL as the close target; client
            // later catches that URL's CLOSE_PATH.
            val url = String.format(
                FORMAT_AGREEMENT_URL,
                selectedIntegration.provider,
                CLOSE_URL
            )

            it.loadUrl(url)
        }
    }

    override fun onPause() {
        super.onPause()

        // pauseTimers and resumeTimers act on the JavaScript timers of every WebView in the
        // process, not only this one.
        binding.webView.pauseTimers()
    }

    override fun onResume() {
        super.onResume()

        binding.webView.resumeTimers()
    }

    /**
     * The property initializer runs at construction, so client is ready before onCreate assigns
     * it.
     */
    private val client = object : WebViewClient() {
        @SuppressLint("DefaultLocale")
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val requestUrl = request.url
            // Returning true for any editor-host URL stops the WebView from loading it, while
            // other hosts load normally. For example, /close finishes with the default cancelled
            // result and snsresult=success gives RESULT_OK. snsresult=cancel finishes without
            // setting a result, and any other or missing value gives RESULT_FAIL.
            if (EDITOR_HOST.equals(requestUrl.host, ignoreCase = true)) {
                if (CLOSE_PATH.equals(requestUrl.lastPathSegment, ignoreCase = true)) {
                    finish()
                } else {
                    val snsAgreementResult = requestUrl.getQueryParameter(KEY_SNS_RESULT)
                    when {
                        VALUE_SUCCESS.equals(snsAgreementResult, ignoreCase = true) -> {
                            setResult(RESULT_OK)
                            finish()
                        }
                        VALUE_CANCEL.equals(snsAgreementResult, ignoreCase = true) -> {
                            finish()
                        }
                        else -> {
                            setResult(SnsIntegrationResultContract.RESULT_FAIL)
                            finish()
                        }
                    }
                }
                return true
            }
            return super.shouldOverrideUrlLoading(view, request)
        }
    }

    private val chromeClient = object : WebChromeClient() {

        override fun onJsAlert(
            view: WebView,
            url: String,
            message: String,
            result: JsResult,
        ): Boolean {

            // Every other alert gets the default WebView handling.
            if (!message.startsWith(MESSAGE_PREFIX_GROUP_ID)) {
                return super.onJsAlert(view, url, message, result)
            }

            AlertDialog.Builder(this@SnsIntegrationActivity)
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton(R.string.gp_common_ok) { _, _ ->
                    setResult(SnsIntegrationResultContract.RESULT_GROUP_ID)
                    finish()
                }
                .create()
                .show()

            // Cancelling the JsResult releases the page's alert call at once. The non-cancelable
            // dialog then stays up until OK sets RESULT_GROUP_ID.
            result.cancel()
            return true
        }
    }

    companion object {

        const val MESSAGE_PREFIX_GROUP_ID = "단체아이디"

        private const val EDITOR_HOST = "editor.example"

        private const val CLOSE_PATH = "close"
        private const val CLOSE_URL = "https://editor.example/close"

        private const val KEY_SNS_RESULT = "snsresult"

        private const val VALUE_CANCEL = "cancel"
        private const val VALUE_SUCCESS = "success"

        const val FORMAT_AGREEMENT_URL =
            "https://login.example/oauth/idLink.nhn?type=%1s&viewtype=2&servicekey=YOUR_SERVICE_KEY&svcurl=https://editor.example/&closeurl=%2s"
    }
}
