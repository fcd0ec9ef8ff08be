/*
 * Posts and cancels app notifications through NotificationManagerCompat. showNotification checks
 * the notification permission and builds a notification on the transfer channel in the default
 * group, with any given actions. It then creates the group summary, posts the notification under
 * the type's id and records a Tracker event. cancelNotification removes a notification by that
 * same id and lets its group key drop the summary when needed. getUniqueRequestCode hands out
 * increasing numbers from a shared atomic counter, so concurrent callers get distinct values.
 */
package com.naver.android.ndrive.utils

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.naver.android.mybox.tracker.Tracker
import com.naver.android.ndrive.push.NotificationChannelType
import com.naver.android.ndrive.push.NotificationGroupKey
import com.naver.android.ndrive.push.NotificationType
import com.nhn.android.ndrive.R
import timber.log.Timber
import java.util.concurrent.atomic.AtomicInteger

object NotificationUtils {
    enum class RequestCode {
        UNDEFINE,
        DEFAULT,
        AUTO_UPLOAD_SELECT,
        AUTO_UPLOAD_ALL,
        TRANSFER_CANCEL_VIEW_LIST,
        TRANSFER_CANCEL_RETRY,
        UPLOAD_PIC_VIEW
    }

    data class NotificationAction(val pendingIntent: PendingIntent, var icon: Int, val text: String)

    /**
     * Starts at 2000, so the first code returned is 2001. The count starts over with each new
     * process.
     */
    private val atomicInt = AtomicInteger(2000)

    fun getUniqueRequestCode(): Int {
        return atomicInt.incrementAndGet()
    }

    @JvmStatic
    fun cancelNotification(context: Context, notificationType: NotificationType) {
        NotificationManagerCompat.from(context).cancel(notificationType.id)
        notificationType.groupKey.cancelSummaryIfNeeded(context)
    }

    fun showNotification(
        context: Context,
        notificationType: NotificationType,
        text: String,
        pendingIntent: PendingIntent,
        vararg actionList: NotificationAction
    ) {
        Timber.d("$notificationType, $text")
        // Without permission it returns without posting, and nothing is tracked.
        if (!context.checkNotificationPermission()) return

        val channelId = NotificationChannelType.TRANSFER.channelId
        val builder = NotificationCompat.Builder(context, channelId).apply {
            setContentTitle(context.getString(com.naver.mei.sdk.R.string.app_name))
            setContentText(text)
            setContentIntent(pendingIntent)
            color = ContextCompat.getColor(context, R.color.cloud_brand_color)
            setSmallIcon(R.drawable.icon_stat_notify)
            setAutoCancel(true)
            setStyle(NotificationCompat.BigTextStyle().bigText(text))
            setGroup(NotificationGroupKey.DEFAULT.key)

            actionList.forEach {
                addAction(it.icon, it.text, it.pendingIntent)
            }
        }

        builder.build().also {
            // The group summary is created on the same channel before the child is posted.
            NotificationGroupKey.DEFAULT.createSummary(context, channelId)
            NotificationManagerCompat.from(context).notify(notificationType.id, it)
            Tracker.action("Notification", notificationType.channelType.toString(), notificationType.toString())
        }
    }

    // The same check for callers that pass the context as an argument.
    @JvmName("checkNotificationPermissionOf")
    fun checkNotificationPermission(context: Context): Boolean = context.checkNotificationPermission()

    fun Context.checkNotificationPermission(): Boolean {
        // Before Android 13 (API 33), posting needs no runtime permission, so the check reports
        // true there.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        } else true
    }
}
