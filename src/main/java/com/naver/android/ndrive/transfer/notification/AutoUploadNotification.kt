package com.naver.android.ndrive.transfer.notification

import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.naver.android.ndrive.push.NotificationType
import com.naver.android.ndrive.ui.common.AppSettingUtils
import com.naver.android.ndrive.utils.NotificationUtils
import com.nhn.android.ndrive.R

/**
 * The notifications of the auto upload: paused, finished with or without failures, the files
 * waiting for the user to confirm them, and the hint to let the app run in the background
 * (battery optimisation off) while auto upload is on.
 */
object AutoUploadNotification {

    @JvmStatic
    fun pauseNotification(context: Context, remainCount: Int) {
        NotificationUtils.cancelNotification(context, NotificationType.AUTO_UPLOADING)
        UploadNotification.show(context, NotificationType.AUTO_UPLOAD, context.getString(R.string.alert_uploadpaused) + " ($remainCount)")
    }

    @JvmStatic
    fun completeWithError(context: Context, errorCount: Int) {
        NotificationUtils.cancelNotification(context, NotificationType.AUTO_UPLOADING)
        UploadNotification.show(context, NotificationType.AUTO_UPLOAD, context.getString(R.string.auto_upload_fail_noti) + " ($errorCount)")
    }

    @JvmStatic
    fun completeWithoutError(context: Context, saveCount: Int) {
        NotificationUtils.cancelNotification(context, NotificationType.AUTO_UPLOADING)
        UploadNotification.show(context, NotificationType.AUTO_UPLOAD, context.getString(R.string.auto_upload_complete_noti) + " ($saveCount)")
    }

    /** The files that wait for the user's confirmation before they are auto uploaded. */
    @JvmStatic
    fun showAutoUploadFilesNotification(context: Context, fileCount: Int) {
        UploadNotification.show(context, NotificationType.AUTO_UPLOAD_CONFIRM, context.getString(R.string.auto_upload_confirm_noti) + " ($fileCount)")
    }

    /**
     * While auto upload is on, asks once a start to take the app out of battery optimisation,
     * where the device needs it and the app isn't out of it yet.
     */
    @JvmStatic
    fun showAppBatterySettingNotificationIfNeeded(context: Context) {
        if (!SettingsPreferences.getInstance(context).autoUpload) {
            return
        }
        if (!AppSettingUtils.needBatterySettings() || AppSettingUtils.isIgnoringBatteryOptimizations()) {
            return
        }
        if (!with(NotificationUtils) { context.checkNotificationPermission() }) {
            return
        }

        val type = NotificationType.AUTO_UPLOAD_APP_SETTING
        val title = context.getString(R.string.noti_autoupload_bettryuse)
        val message = context.getString(R.string.noti_autoupload_bettryuse_desc)
        val notification = NotificationCompat.Builder(context, type.channelType.channelId)
            .setContentTitle(title)
            .setContentText(message)
            .setSmallIcon(R.drawable.icon_stat_notify)
            .setColor(ContextCompat.getColor(context, R.color.cloud_brand_color))
            .setContentIntent(
                TaskStackBuilder.create(context.applicationContext)
                    .addNextIntent(AppSettingUtils.getAppDetailsSettingsIntent(context))
                    .getPendingIntent(NotificationUtils.getUniqueRequestCode(), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            )
            .setAutoCancel(true)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setGroup(type.groupKey.key)
            .build()
        NotificationManagerCompat.from(context).notify(type.id, notification)
    }
}
