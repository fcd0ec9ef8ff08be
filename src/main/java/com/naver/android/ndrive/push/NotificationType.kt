package com.naver.android.ndrive.push

/**
 * The kinds of notification the app posts: each has its own notification id (so a new one
 * replaces the last of its kind), the channel it is posted to and the group it is bundled in.
 * Pushed messages about shares, notices and stories don't replace (replace = false): each one
 * gets a tag of its own and stays beside the earlier ones.
 */
enum class NotificationType(
    val id: Int,
    val channelType: NotificationChannelType,
    val groupKey: NotificationGroupKey,
    val replace: Boolean = true,
) {
    UPLOAD(1001, NotificationChannelType.TRANSFER, NotificationGroupKey.DEFAULT),
    UPLOADING(1002, NotificationChannelType.TRANSFER, NotificationGroupKey.DEFAULT),
    DOWNLOAD(1003, NotificationChannelType.TRANSFER, NotificationGroupKey.DEFAULT),
    DOWNLOADING(1004, NotificationChannelType.TRANSFER, NotificationGroupKey.DEFAULT),
    AUTO_UPLOAD(1005, NotificationChannelType.TRANSFER, NotificationGroupKey.DEFAULT),
    AUTO_UPLOADING(1006, NotificationChannelType.TRANSFER, NotificationGroupKey.DEFAULT),
    AUTO_UPLOAD_CONFIRM(1007, NotificationChannelType.TRANSFER, NotificationGroupKey.DEFAULT),
    AUTO_UPLOAD_APP_SETTING(1008, NotificationChannelType.TRANSFER, NotificationGroupKey.DEFAULT),
    AUTO_UPLOAD_NOTICE_CLASSIFY(1009, NotificationChannelType.TRANSFER, NotificationGroupKey.DEFAULT),
    DATAHOME_UPLOAD(1010, NotificationChannelType.TRANSFER, NotificationGroupKey.DEFAULT),
    MUSIC(1011, NotificationChannelType.MUSIC, NotificationGroupKey.DEFAULT),
    MUSIC_BATTERY_SETTING(1012, NotificationChannelType.MUSIC, NotificationGroupKey.DEFAULT),
    NOTICE(1013, NotificationChannelType.HIGH_IMPORTANCE, NotificationGroupKey.DEFAULT, false),
    PAYMENT(1014, NotificationChannelType.HIGH_IMPORTANCE, NotificationGroupKey.DEFAULT),
    OVER_QUOTA(1015, NotificationChannelType.HIGH_IMPORTANCE, NotificationGroupKey.DEFAULT),
    NEWS_AD(1016, NotificationChannelType.NEWS_AD, NotificationGroupKey.DEFAULT, false),
    INVITE(1017, NotificationChannelType.SHARE, NotificationGroupKey.SHARE, false),
    MEMBER_JOINED(1018, NotificationChannelType.SHARE, NotificationGroupKey.SHARE, false),
    AUTO_ACCEPT(1019, NotificationChannelType.SHARE, NotificationGroupKey.SHARE, false),
    FAMILY(1020, NotificationChannelType.SHARE, NotificationGroupKey.SHARE, false),
    FOLDER_COMMENT(1021, NotificationChannelType.SHARE, NotificationGroupKey.SHARE, false),
    FOLDER_UPDATE(1022, NotificationChannelType.UPDATE, NotificationGroupKey.UPDATE, false),
    FOLDER_UPDATE_FAIL(1023, NotificationChannelType.UPDATE, NotificationGroupKey.UPDATE),
    STORY(1024, NotificationChannelType.STORY, NotificationGroupKey.DEFAULT, false),
    RECOMMEND_AUTO_UPLOAD(1025, NotificationChannelType.HIGH_IMPORTANCE, NotificationGroupKey.DEFAULT);
}
