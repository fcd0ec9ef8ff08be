/*
 * Registers and removes Android notification channel groups, one per enum constant, so channels
 * can be filed under a general or a per-service group. Both methods resolve the application
 * context themselves, so callers need no context of their own.
 */
package com.naver.android.ndrive.push

import android.app.NotificationChannelGroup
import androidx.annotation.StringRes
import androidx.core.app.NotificationManagerCompat
import com.naver.android.ndrive.NaverNDriveApplication
import com.nhn.android.ndrive.R

/**
 * type of notification channel groups
 */
enum class NotificationChannelGroupType(val groupId:String, @StringRes private val nameStringRes:Int) {
    /** general notifications */
    DEFAULT("default", R.string.setting_notication_section_general),
    /** group notifications related with individual service */
    MYBOX("mybox", R.string.osnoti_mybox);

    /**
     * The display name is read from resources at call time, so it follows the current locale.
     */
    fun create() {
        val notificationManager = NotificationManagerCompat.from(NaverNDriveApplication.getContext())
        notificationManager.createNotificationChannelGroup(NotificationChannelGroup(groupId, NaverNDriveApplication.getContext().getString(nameStringRes)))
    }

    /**
     * Removing a group by id also removes the channels that belong to it.
     */
    fun delete() {
        val notificationManager = NotificationManagerCompat.from(NaverNDriveApplication.getContext())
        notificationManager.deleteNotificationChannelGroup(groupId)
    }
}
