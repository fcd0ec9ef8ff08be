package com.naver.android.ndrive.transfer.autouploadrecommend

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.naver.android.ndrive.prefs.AppFirstRunPreferences
import com.naver.android.ndrive.push.NotificationType
import com.naver.android.ndrive.ui.setting.autoupload.SettingAutoUploadActivity
import com.naver.android.ndrive.utils.NotificationUtils
import com.nhn.android.ndrive.R
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Recommends turning auto upload on when new photos or videos come to the device: at most once
 * an interval, never again once the user chose so (the last time is then Long.MAX_VALUE). The
 * notification opens the auto upload settings; its action stops the recommendation.
 */
object RecommendAutoUploadNotification {

    /** The least time between two recommendations, in minutes (a week; the developer options change it). */
    @JvmStatic
    var intervalDurationDebug: Int = 60 * 24 * 7

    @JvmStatic
    fun show(context: Context, messageText: String) {
        val lastNoticed = AppFirstRunPreferences.getLastRecommendAutoUpload()
        if (lastNoticed == Long.MAX_VALUE) {
            return
        }
        val now = System.currentTimeMillis()
        if (now - lastNoticed < intervalDurationDebug.toDuration(DurationUnit.MINUTES).inWholeMilliseconds) {
            return
        }
        if (!with(NotificationUtils) { context.checkNotificationPermission() }) {
            return
        }

        val type = NotificationType.RECOMMEND_AUTO_UPLOAD
        val contentIntent = PendingIntent.getActivity(
            context,
            NotificationUtils.getUniqueRequestCode(),
            SettingAutoUploadActivity.createIntent(context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val disableIntent = PendingIntent.getBroadcast(
            context,
            NotificationUtils.getUniqueRequestCode(),
            Intent(context, DisableNotificationRecommendAutoUploadReceiver::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(context, type.channelType.channelId)
            .setContentText(messageText)
            .setSmallIcon(R.drawable.icon_stat_notify)
            .setColor(ContextCompat.getColor(context, R.color.cloud_brand_color))
            .setContentIntent(contentIntent)
            .addAction(0, context.getString(R.string.notification_cancel), disableIntent)
            .setAutoCancel(true)
            .setStyle(NotificationCompat.BigTextStyle().bigText(messageText))
            .setGroup(type.groupKey.key)
            .build()
        NotificationManagerCompat.from(context).notify(type.id, notification)
        AppFirstRunPreferences.setLastRecommendAutoUpload(now)
    }

    @JvmStatic
    fun cancel(context: Context) {
        NotificationManagerCompat.from(context).cancel(NotificationType.RECOMMEND_AUTO_UPLOAD.id)
    }
}
