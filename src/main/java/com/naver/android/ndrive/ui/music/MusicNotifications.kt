/*
 * Posts two music-playback notices through static helpers. The battery notice appears only when
 * the app needs the battery setting, is not yet exempt from battery optimization, and may post
 * notifications; tapping it opens the app's system details settings. The network notice says music
 * cannot play over mobile data and reopens the app from its splash screen in a fresh task. Each
 * pending intent gets a unique request code, so an earlier notification's intent is not reused.
 */
package com.naver.android.ndrive.ui.music

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import com.naver.android.ndrive.push.NotificationType
import com.naver.android.ndrive.ui.common.AppSettingUtils
import com.naver.android.ndrive.utils.NotificationUtils
import com.nhn.android.ndrive.R
import com.nhn.android.ndrive.ui.SplashActivity

class MusicNotifications {
    companion object {
        // 배터리 최적화 해제를 위한 알림
        fun showBatteryNoticeIfNeeded(context: Context) {
            val needBatterySettings = AppSettingUtils.needBatterySettings()
            val isIgnoringBattery = AppSettingUtils.isIgnoringBatteryOptimizations()
            // Returns early when the setting is not needed or the exemption is already granted.
            if (!needBatterySettings || isIgnoringBattery) {
                return
            }

            // Without notification permission, nothing is posted.
            if (!NotificationUtils.checkNotificationPermission(context)) {
                return
            }

            val notificationManagerCompat = NotificationManagerCompat.from(context)
            val title = context.getString(R.string.noti_musicplay_bettryuse)
            val message = context.getString(R.string.noti_musicplay_bettryuse_desc)

            val intent = AppSettingUtils.getAppDetailsSettingsIntent(context)
            val notification = NotificationCompat.Builder(context, NotificationType.MUSIC_BATTERY_SETTING.channelType.channelId)
                .setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(R.drawable.icon_stat_notify)
                .setColor(ContextCompat.getColor(context, R.color.cloud_brand_color))
                .setContentIntent(
                    TaskStackBuilder.create(context.applicationContext)
                        .addNextIntent(intent)
                        .getPendingIntent(NotificationUtils.getUniqueRequestCode(), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                )
                .setAutoCancel(true)
                .setStyle(NotificationCompat.BigTextStyle().bigText(message))
                .setGroup(NotificationType.MUSIC_BATTERY_SETTING.groupKey.key)
                .build()
            // Because the id is fixed for this type, a repeat call replaces the earlier notice
            // instead of adding a second one.
            notificationManagerCompat.notify(NotificationType.MUSIC_BATTERY_SETTING.id, notification)
        }

        // 모바일 네트워크에서 음악을 재생할 수 없음을 안내
        fun showMusicNotUseMobileNetworkNotification(context: Context) {
            // NEW_TASK combined with CLEAR_TASK discards any existing task, so the app restarts
            // from the splash screen.
            val replaySettingsIntent =
                Intent(context, SplashActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

            val pendingIntent = PendingIntent.getActivity(
                context,
                NotificationUtils.getUniqueRequestCode(),
                replaySettingsIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            NotificationUtils.showNotification(
                context,
                NotificationType.MUSIC,
                context.getString(R.string.music_player_unavailable_network),
                pendingIntent
            )
        }
    }
}
