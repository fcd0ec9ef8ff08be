/*
 * View extensions for click throttling and accessibility. The deprecated throttled click listener
 * routes clicks through a ThrottleUtil, so clicks within the interval after an accepted one are
 * dropped. The two accessibility helpers replace the view's accessibility delegate so that
 * services see a chosen class name.
 */
package com.navercorp.nid.utils

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import androidx.annotation.Keep

@Keep
@Deprecated(
    message = "This method was deprecated.",
    replaceWith = ReplaceWith("setOnThrottledClickListener()", "com.navercorp.nid.core.ext.setOnThrottledClickListener"),
)
fun View.setOnThrottleClickListener(
    interval: Long = 300L,
    listener: View.OnClickListener
) {
    val util = ThrottleUtil(interval = interval, object : EventListener {
        override fun invoke() {
            listener.onClick(this@setOnThrottleClickListener)
        }
    })

    // Each call creates a new ThrottleUtil, so the throttle state belongs to this listener only.
    this.setOnClickListener { util.invoke() }
}


@Keep
fun View.setAccessibilityButtonInfo() {
    // Replacing the delegate discards any delegate set earlier on this view.
    this.accessibilityDelegate = object : View.AccessibilityDelegate() {
        override fun onInitializeAccessibilityNodeInfo(
            host: View,
            info: AccessibilityNodeInfo
        ) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            info.className = "android.widget.Button"
        }
    }
}

@Keep
fun View.setAccessibilityInfo(className: String) {
    this.accessibilityDelegate = object : View.AccessibilityDelegate() {
        override fun onInitializeAccessibilityNodeInfo(
            host: View,
            info: AccessibilityNodeInfo
        ) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            info.className = className
        }
    }
}
