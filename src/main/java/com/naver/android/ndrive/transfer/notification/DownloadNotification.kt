package com.naver.android.ndrive.transfer.notification

import android.content.Context
import com.naver.android.ndrive.push.NotificationType
import com.naver.android.ndrive.utils.NotificationUtils
import com.nhn.android.ndrive.R

/**
 * The notifications of the download: paused, and finished with or without failures. Each
 * replaces the one in progress and opens the transfer list.
 */
object DownloadNotification {

    @JvmStatic
    fun pauseNotification(context: Context) {
        NotificationUtils.cancelNotification(context, NotificationType.DOWNLOADING)
        UploadNotification.show(context, NotificationType.DOWNLOAD, context.getString(R.string.alert_downloadpaused))
    }

    @JvmStatic
    fun completeWithError(context: Context, errorCount: Int) {
        NotificationUtils.cancelNotification(context, NotificationType.DOWNLOADING)
        UploadNotification.show(context, NotificationType.DOWNLOAD, context.getString(R.string.download_fail_noti) + " ($errorCount)")
    }

    @JvmStatic
    fun completeWithoutError(context: Context, totalCount: Int) {
        NotificationUtils.cancelNotification(context, NotificationType.DOWNLOADING)
        UploadNotification.show(context, NotificationType.DOWNLOAD, context.getString(R.string.download_complete_noti, totalCount))
    }
}
