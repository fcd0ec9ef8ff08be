package com.naver.android.ndrive.transfer.utils

import android.app.PendingIntent
import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.work.ForegroundInfo
import com.naver.android.ndrive.push.NotificationChannelType
import com.naver.android.ndrive.push.NotificationType
import com.naver.android.ndrive.ui.transfer.TransferMainActivity
import com.naver.android.ndrive.utils.NotificationUtils
import com.nhn.android.ndrive.R

/**
 * The ongoing notification that a transfer worker runs under as a foreground service: the
 * transfer's description and its progress over the whole session, opening the transfer list.
 */
object ForegroundNotificationUtils {

    /**
     * The bar is (completedSize + progressSize) of totalSize; the workers count a resumed file's
     * offset into its progress already, so startOffset doesn't move the bar. A total that is
     * unknown, or that the counts don't fit in, shows an indeterminate bar.
     */
    fun createForegroundInfo(
        context: Context,
        totalSize: Long,
        completedSize: Long,
        progressSize: Long,
        startOffset: Long,
        @StringRes descText: Int,
        type: NotificationType
    ): ForegroundInfo {
        val done = completedSize + progressSize
        val known = totalSize > 0 && done in 0..totalSize
        val percent = if (known) (done * 100 / totalSize).toInt() else 0
        val pendingIntent = PendingIntent.getActivity(
            context,
            NotificationUtils.getUniqueRequestCode(),
            TransferMainActivity.createIntent(context),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(context, NotificationChannelType.TRANSFER.channelId)
            .setContentTitle(context.getString(descText))
            .setContentText(if (known) "$percent%" else null)
            .setContentIntent(pendingIntent)
            .setColor(ContextCompat.getColor(context, R.color.cloud_brand_color))
            .setSmallIcon(R.drawable.icon_stat_notify)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setProgress(100, percent, !known)
            .build()
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ForegroundInfo(type.id, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            ForegroundInfo(type.id, notification)
        }
    }
}
