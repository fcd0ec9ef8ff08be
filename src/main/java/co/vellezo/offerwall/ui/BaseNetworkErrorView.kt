/*
 * Abstract error overlay for network failures, where subclasses wire a retry control through
 * setOnRetryListener and hide removes the view from layout.
 */
package co.vellezo.offerwall.ui

import android.content.Context
import android.view.View
import android.widget.FrameLayout

abstract class BaseNetworkErrorView : FrameLayout {
    interface OnRetryListener {
        fun onRetry()
    }

    constructor(context: Context) : super(context)

    abstract fun setOnRetryListener(onRetryListener: OnRetryListener)

    fun hide() {
        visibility = View.GONE
    }
}
