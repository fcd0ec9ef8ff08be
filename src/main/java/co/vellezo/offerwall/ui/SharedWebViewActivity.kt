/*
 * Hosts one WebView that is built in code and added to fill a FrameLayout root, with JavaScript
 * and DOM storage turned on. The plain WebViewClient keeps navigation inside the view. onDestroy
 * destroys the view to release its resources.
 */
package co.vellezo.offerwall.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import co.vellezo.offerwall.R

/**
 * Shows the web page of the "url" extra (see VellezoUriParser). Links open in the same view; back
 * goes back in the page history first.
 */
class SharedWebViewActivity : AppCompatActivity() {

    private lateinit var webView: WebView

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast lets FrameLayout params be used below; inflating with a null parent drops any
        // layout params set on the root element.
        val root = layoutInflater.inflate(R.layout.activity_shared_web, null) as FrameLayout
        setContentView(root)

        webView = WebView(this).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webViewClient = WebViewClient()
        }
        root.addView(
            webView,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )

        val url = intent.getStringExtra("url")
        // Without a url extra the activity closes at once. webView is already assigned, so
        // onDestroy still destroys it.
        if (url == null) {
            finish()
            return
        }
        webView.loadUrl(url)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // Guards against onCreate having stopped before webView was assigned.
        if (::webView.isInitialized) {
            webView.destroy()
        }
        super.onDestroy()
    }
}
