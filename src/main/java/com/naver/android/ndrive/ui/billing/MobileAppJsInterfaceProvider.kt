package com.naver.android.ndrive.ui.billing

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.naver.webview.core.plugin.JsInterfaceProvider

/**
 * Registers a MobileApp bridge named "MobileApp" for FragmentActivity hosts, and returns null for
 * any other activity.
 */
class MobileAppJsInterfaceProvider : JsInterfaceProvider {
    override fun provide(activity: Activity): Pair<Any, String>? {
        return if (activity is FragmentActivity) MobileApp(activity) to "MobileApp" else null
    }
}
