/*
 * Handles a broadcast that turns off the auto upload recommendation: it removes the notification,
 * stops media watching and the settings listener, and records the opt-out.
 */
package com.naver.android.ndrive.transfer.autouploadrecommend

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.naver.android.ndrive.prefs.AppFirstRunPreferences

class DisableNotificationRecommendAutoUploadReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        RecommendAutoUploadNotification.cancel(context)
        NewMediaWorker.cancel(context)
        NewMediaWorker.unregisterOnSharedPreferenceChangeListener(context)
        // NewMediaWorker.initialize checks for Long.MAX_VALUE and, when it finds it, cancels the
        // work instead of registering again.
        AppFirstRunPreferences.lastRecommendAutoUpload = Long.MAX_VALUE
        overlay(context, "🚫🚫 이 알림 추천 기능을 다시 보지 않도록 설정함")
    }
}
