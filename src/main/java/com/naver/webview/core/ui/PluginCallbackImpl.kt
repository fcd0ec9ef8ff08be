/*
 * Wraps an Activity so plugin code can reach it as parentActivity and start other activities for a
 * result from it.
 */
package com.naver.webview.core.ui

import android.app.Activity
import android.content.Intent

/**
 * PluginCallback 기본 구현
 * SimpleBrowserActivity에서 사용
 */
class PluginCallbackImpl(val activity: Activity) {

    val parentActivity: Activity
        get() = activity

    fun startActivityForResultOnFr(intent: Intent, requestCode: Int) {
        activity.startActivityForResult(intent, requestCode)
    }
}
