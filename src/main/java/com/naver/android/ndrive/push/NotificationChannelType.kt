package com.naver.android.ndrive.push

import android.app.NotificationManager
import androidx.annotation.StringRes
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat
import com.naver.android.ndrive.NaverNDriveApplication
import com.nhn.android.ndrive.R

/**
 * The app's notification channels: the id each is posted under, its name in the settings, its
 * importance and the channel group it is shown in.
 */
enum class NotificationChannelType(
    val channelId: String,
    @StringRes private val nameStringRes: Int,
    private val importance: Int,
    private val groupType: NotificationChannelGroupType,
) {
    HIGH_IMPORTANCE("high_importance", R.string.notification_channel_high_importance, NotificationManager.IMPORTANCE_HIGH, NotificationChannelGroupType.DEFAULT),
    NEWS_AD("news_ad", R.string.MarketingNotiChannel, NotificationManager.IMPORTANCE_DEFAULT, NotificationChannelGroupType.DEFAULT),
    TRANSFER("transfer", R.string.notification_channel_transfer, NotificationManager.IMPORTANCE_LOW, NotificationChannelGroupType.DEFAULT),
    SHARE("share", R.string.notification_channel_share, NotificationManager.IMPORTANCE_DEFAULT, NotificationChannelGroupType.DEFAULT),
    MUSIC("music", R.string.notification_channel_music, NotificationManager.IMPORTANCE_LOW, NotificationChannelGroupType.DEFAULT),
    STORY("story", R.string.osnoti_title_stories, NotificationManager.IMPORTANCE_DEFAULT, NotificationChannelGroupType.MYBOX),
    UPDATE("update", R.string.osnoti_title_folderupdate, NotificationManager.IMPORTANCE_DEFAULT, NotificationChannelGroupType.MYBOX);

    /**
     * Registers the channel in its group; calling it again for an existing channel only updates
     * its name, so it is safe on every launch.
     */
    fun create() {
        val context = NaverNDriveApplication.getContext()
        val channel = NotificationChannelCompat.Builder(channelId, importance)
            .setName(context.getString(nameStringRes))
            .setGroup(groupType.groupId)
            .build()
        NotificationManagerCompat.from(context).createNotificationChannel(channel)
    }
}
