/*
 * Builds the delegate that each NidWebView wraps, using an injected creator when one is set and an
 * android.webkit view otherwise; inject must run before a view is built to take effect.
 */
package com.navercorp.nid.webkit

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.webkit.view.NidWebViewDelegate

object NidWebViewFactory {
    const val TAG = "NidWebViewFactory"

    private val webkitCreator: NidWebViewCreator = object : NidWebViewCreator {
        override fun create(context: Context): NidWebViewDelegate {
            return com.navercorp.nid.webkit.view.AndroidWebView(context)
        }
    }

    /**
     * Null until inject is called; each later inject replaces it.
     */
    private var creator: NidWebViewCreator? = null

    /**
     * get NidWebView implementation object
     */
    fun create(context: Context) : NidWebViewDelegate {
        var crossinlineContext : Context = context
        // Non-Activity wrappers are unwrapped one level only: a wrapper around an Activity yields
        // that Activity, while an Activity passes unchanged.
        if (context !is Activity) {
            if (context is ContextWrapper) {
                crossinlineContext = context.baseContext
            }
        }

        // The log line runs only when a creator has been injected.
        return creator?.let {
            NidLog.d(TAG, "create xwhale webview")
            it.create(crossinlineContext)
        } ?: webkitCreator.create(crossinlineContext)
    }

    /**
     * inject your customized NidWebViewDelegate for embedding web
     * service.
     * By default, android.webkit based web views are created.
     */
    fun inject(creator: NidWebViewCreator) {
        NidLog.d(TAG, "called inject(creator)")
        NidWebViewFactory.creator = creator
    }
}
