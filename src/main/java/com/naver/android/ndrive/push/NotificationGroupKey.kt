/*
 * Manages the summary notification that bundles an app's notifications under one of three group
 * keys. createSummary posts a silent group summary whose id is derived from the group key, and
 * cancelSummaryIfNeeded removes that summary once the group holds at most one active notification.
 * Both methods rely on key and id giving the same values on every call.
 */
package com.naver.android.ndrive.push

import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.utils.NotificationUtils
import com.nhn.android.ndrive.R

enum class NotificationGroupKey {
    DEFAULT, SHARE, UPDATE;

    /**
     * The key is prefixed with the package name, so DEFAULT becomes the package name followed by
     * ".DEFAULT".
     */
    val key: String
        get() {
            return NaverNDriveApplication.getContext().packageName + "." + name
        }

    /**
     * The id is the hash of the key, so it is the same on every call, and both create and cancel
     * address the same summary.
     */
    val id: Int
        get() = key.hashCode()

    fun cancelSummaryIfNeeded(context: Context) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val sbn = manager.activeNotifications
        var count = 0
        // The summary carries the same group key, so it is included in this count.
        for (entry in sbn) {
            if (entry.notification.group == key) count++
        }

        // When the count is 1, only the summary or a single notification remains, so the summary
        // is dropped. When the count is 0, the cancel finds nothing to remove.
        if (count <= 1) {
            manager.cancel(id)
        }
    }

    fun createSummary(context: Context, channelId: String) {
        // An empty sound Uri and a single zero vibration keep the summary silent.
        val builder = NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.icon_stat_notify)
                .setColor(ContextCompat.getColor(context, R.color.cloud_brand_color))
                .setSound(Uri.EMPTY)
                .setVibrate(longArrayOf(0))
                .setStyle(NotificationCompat.InboxStyle())
                .setAutoCancel(true)
                .setGroup(key)
                .setGroupSummary(true)
        val notification = builder.build()

        // The summary is posted only when notification permission is granted; otherwise it is
        // skipped without error.
        if (NotificationUtils.checkNotificationPermission(context)) {
            NotificationManagerCompat.from(context).notify(id, notification)
        }
    }
}
