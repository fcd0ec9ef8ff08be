/*
 * Runs video encoding as queued JobIntentService work driven by Intent actions, and mirrors its
 * state in one notification. A begin action puts the service in the foreground and starts the
 * shared EncoderManager. Progress actions repost the same notification id, and complete or cancel
 * actions remove the notifications and leave the foreground. Cancel also stops the encoder. The
 * lazily built builder is reused for every post, so each post overwrites its title, text and
 * progress.
 */
package com.navercorp.android.videoeditor

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build

import androidx.core.app.JobIntentService
import androidx.core.app.NotificationCompat
import androidx.core.content.res.ResourcesCompat

import com.navercorp.android.videoeditor.player.EncoderManager
import com.navercorp.android.videosdklib.VideoSdkLibLogger

class VideoEncodingService : JobIntentService() {

    private val ledColor by lazy {
        ResourcesCompat.getColor(resources, R.color.naver_green, null)
    }

    private val notificationManager by lazy {
        getSystemService(NOTIFICATION_SERVICE) as NotificationManager
    }
    /**
     * The channel is created on first use, before any notification is posted, and the builder is
     * tied to its id. The PendingIntent reopens VideoEditorActivity, and FLAG_MUTABLE is added
     * from Android 12, which requires an explicit mutability flag.
     */
    private val notificationBuilder: NotificationCompat.Builder by lazy {
        val notificationChannel = NotificationChannel(
            NOTIFICATION_CHANNEL_ID,
            NOTIFICATION_CHANNEL_NAME,
            NotificationManager.IMPORTANCE_LOW,
        ).apply {
            enableLights(true)
            lightColor = ledColor
        }

        notificationManager.createNotificationChannel(notificationChannel)

        val notificationIntent = Intent(this, VideoEditorActivity::class.java)
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(
                this,
                0,
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE,
            )
        } else {
            PendingIntent.getActivity(
                this,
                0,
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT,
            )
        }

        NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
            .setContentIntent(pendingIntent)
            .setSmallIcon(R.drawable.ic_notification_video_editor)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
            .setLights(ledColor, LED_BLINK_INTERVAL_MS, LED_BLINK_INTERVAL_MS)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
    }

    /**
     * Int.MIN_VALUE means nothing has been shown yet, so the first update is always posted, even
     * one of 0.
     */
    private var lastProgress = Int.MIN_VALUE

    override fun onHandleWork(intent: Intent) {
        when (intent.action) {
            ACTION_BEGIN_VIDEO_ENCODING -> {
                showForegroundNotification()
                EncoderManager.getInstance().start()
            }
            // If the extra is missing, the progress is 0%.
            ACTION_UPDATE_ENCODING_PROGRESS ->
                updateProgressNotification(
                    intent.getIntExtra(EXTRA_ENCODING_PROGRESS, 0)
                )

            ACTION_COMPLETE_VIDEO_ENCODING -> dismissNotifications()

            ACTION_CANCEL_VIDEO_ENCODING -> {
                dismissNotifications()
                EncoderManager.getInstance().cancel()
            }
            else -> VideoSdkLibLogger.log("Ignore unknown action: ${intent.action}")
        }
    }

    /**
     * Shows 0 of PROGRESS_MAX as an ongoing notification and puts the service in the foreground
     * under the data-sync type.
     */
    private fun showForegroundNotification() {
        startForeground(
            NOTIFICATION_ID,
            notificationBuilder
                .setContentTitle(getString(R.string.encoding_begun_message))
                .setContentText("0%")
                .setProgress(
                    /* max = */ PROGRESS_MAX,
                    /* progress = */ 0,
                    /* indeterminate = */ false,
                )
                .setOngoing(true)
                .build(),
            ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
        )
    }

    /**
     * cancelAll removes every notification this app posted, not only the encoding one. Resetting
     * lastProgress lets the next job's first value post even if it matches the last one shown.
     */
    private fun dismissNotifications() {
        notificationManager.cancelAll()
        stopForeground(true)

        lastProgress = Int.MIN_VALUE
    }

    /**
     * Skips the notify call when the value repeats, so receiving 42 twice posts once. A new value
     * such as 43 updates the same NOTIFICATION_ID in place.
     */
    private fun updateProgressNotification(progress: Int) {
        if (progress == lastProgress) {
            return
        }

        notificationManager.notify(
            NOTIFICATION_ID,
            notificationBuilder
                .setContentTitle(getString(R.string.encoding_in_progress_message))
                .setContentText("$progress%")
                .setProgress(
                    /* max = */ PROGRESS_MAX,
                    /* progress = */ progress,
                    /* indeterminate = */ false,
                )
                .setOngoing(true)
                .build()
        )

        lastProgress = progress
    }

    companion object {

        private const val LED_BLINK_INTERVAL_MS = 850

        private const val NOTIFICATION_CHANNEL_ID =
            "com.navercorp.android.videoeditor.notification.channel.id"

        private const val NOTIFICATION_CHANNEL_NAME = "Video Encoding in Progress"

        /**
         * This number is also used as the JobIntentService job id in enqueueTask.
         */
        private const val NOTIFICATION_ID = 394536320

        private const val PROGRESS_MAX = 100

        const val ACTION_BEGIN_VIDEO_ENCODING =
            "com.navercorp.android.videoeditor.action.begin.encoding"
        const val ACTION_COMPLETE_VIDEO_ENCODING =
            "com.navercorp.android.videoeditor.action.encoding.complete"
        const val ACTION_CANCEL_VIDEO_ENCODING =
            "com.navercorp.android.videoeditor.action.cancel.encoding"
        const val ACTION_UPDATE_ENCODING_PROGRESS =
            "com.navercorp.android.videoeditor.action.update.encoding.progress"
        const val EXTRA_ENCODING_PROGRESS =
            "com.navercorp.android.videoeditor.extra.encoding.progress"

        /**
         * Queues the intent for onHandleWork. Every task shares one job id, so all of them go
         * through this service's single work queue.
         */
        fun enqueueTask(context: Context, task: Intent) {
            JobIntentService.enqueueWork(
                context,
                VideoEncodingService::class.java,
                NOTIFICATION_ID,
                task,
            )
        }
    }
}
