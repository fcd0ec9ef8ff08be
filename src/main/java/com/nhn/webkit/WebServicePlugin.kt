package com.nhn.webkit

import android.app.Activity
import android.content.Intent
import androidx.annotation.Keep
import java.lang.reflect.InvocationTargetException

@Keep
open class WebServicePlugin {

    /**
     * Parent contract a plugin may take in its constructor, letting it launch activities for
     * results and reach the hosting activity.
     */
    @Keep
    interface IWebServicePlugin {
        @Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
        fun startActivityForResultOnFr(intent: Intent, requestCode: Int)
        val parentActivity: Activity?
    }

    open val plugInCode: Int
        get() = 0

    /**
     * Default matches nothing, so a plugin that does not override this never handles a URL.
     */
    open fun isMatchedURL(url: String): Boolean {
        return false
    }

    open fun processURL(webview: WebView, url: String, data: Any?): Boolean {
        return false
    }

    /**
     * An activity result that the hosting fragment hands on; true when this plugin took it (the
     * default takes none).
     */
    open fun fireActivityResult(webView: WebView, requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return false
    }

    open fun finish() {
    }
}
