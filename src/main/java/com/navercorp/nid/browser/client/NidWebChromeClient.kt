package com.navercorp.nid.browser.client

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.navercorp.nid.browser.NidWebBrowserActivity

/**
 * Lets pages of the sign-in web view pick files: the chooser's answer comes back to the
 * activity's onActivityResult (request 1101), which hands it to the page.
 */
class NidWebChromeClient(private val activity: NidWebBrowserActivity) : WebChromeClient() {

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri?>>?,
        fileChooserParams: FileChooserParams?,
    ): Boolean {
        // A chooser still open is answered with nothing before the new one takes its place.
        activity.filePathCallbackUpperLollipop?.onReceiveValue(null)
        activity.filePathCallbackUpperLollipop = filePathCallback
        val intent = fileChooserParams?.createIntent() ?: return false
        @Suppress("DEPRECATION")
        activity.startActivityForResult(intent, FILE_CHOOSER_REQUEST_CODE)
        return true
    }

    companion object {
        const val FILE_CHOOSER_REQUEST_CODE = 1101
    }
}
