package com.naver.android.ndrive.model.notification

import com.naver.android.ndrive.data.model.BaseNDriveResult

/**
 * The number of unread notifications, shown as the alarm badge.
 */
class UnreadNotificationCountResponse : BaseNDriveResult() {
    var count: Int = 0
}
