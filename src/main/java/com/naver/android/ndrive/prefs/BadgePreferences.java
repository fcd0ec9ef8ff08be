/*
 * Keeps per-feature new-item counters, a trash count, a device-media search time and several badge
 * visibility flags in the "badge" preference file, behind one lazily created shared instance.
 * Counters default to 0; the visibility flags default to true, except isShownFileClean, which
 * defaults to false. updateBadgeCount passes only the new-share count to PackageUtils.setBadge,
 * and only while the show-icon-number flag is on. No setter calls it, so callers must invoke it
 * after changing counts.
 */
package com.naver.android.ndrive.prefs;

import android.content.Context;

import com.naver.android.ndrive.utils.PackageUtils;

public class BadgePreferences extends BasePreferences {

    private static BadgePreferences instance;
    private static final String badgeFileName = "badge";

    private static final String newAlbumCountKey = "new_album_count";
    private static final String newShareCountKey = "new_share_count";
    private static final String newMomentCountKey = "new_moment_count";
    private static final String newAlarmCountKey = "new_alarm_count";
    private static final String newNoticeCountKey = "new_notice_count";
    private static final String newTogetherCountKey = "new_together_count";
    private static final String newDeviceMediaCountKey = "new_device_media_count";
    private static final String newDeviceMediaSearchDateKey = "new_device_media_search_date";
    private static final String trashCanFileCountKey = "trash_can_file_count";
    private static final String showIconNumKey = "show_icon_num";
    private static final String isShownFileCleanKey = "is_shown_file_clean";
    private static final String showThemeTabBadgeKey = "show_theme_tab_badge";
    private static final String showGoodsBadgeKey = "show_goods_badge";

    private BadgePreferences(Context appContext, String fileName) {
        super(appContext, fileName);
    }

    public static final BadgePreferences getInstance(Context appContext) {
        if (instance == null) {
            instance = new BadgePreferences(appContext, badgeFileName);
        }
        return instance;
    }

    /**
     * Other counters never reach the badge: with 3 new shares and 5 new alarms, setBadge receives
     * 3. When getShowIconNum is false, nothing is sent at all.
     */
    public void updateBadgeCount() {
        if (getShowIconNum()) {
            PackageUtils.setBadge(context, getNewShareCount());
        }
    }

    public void setNewAlbumCount(int count) {
        put(newAlbumCountKey, count);
    }

    public void setNewShareCount(int count) {
        put(newShareCountKey, count);
    }

    public void setNewMomentCount(int count) {
        put(newMomentCountKey, count);
    }

    public void setNewAlarmCount(int count) {
        put(newAlarmCountKey, count);
    }

    public void setNewNoticeCount(int count) {
        put(newNoticeCountKey, count);
    }

    public void setNewTogetherCount(int count) {
        put(newTogetherCountKey, count);
    }

    public void setNewDeviceMediaCount(int count) {
        put(newDeviceMediaCountKey, count);
    }

    /**
     * Stored as a long; the matching getter returns 0L when it was never set.
     */
    public void setNewDeviceMediaSearchDate(long date) {
        put(newDeviceMediaSearchDateKey, date);
    }

    public void setTrashcanFileCount(int count) {
        put(trashCanFileCountKey, count);
    }

    public void setShowIconNum(boolean show) {
        put(showIconNumKey, show);
    }

    public void setShowThemeTabBadge(boolean show) {
        put(showThemeTabBadgeKey, show);
    }

    public int getNewAlbumCount() {
        return get(newAlbumCountKey, 0);
    }

    public int getNewShareCount() {
        return get(newShareCountKey, 0);
    }

    public int getNewMomentCount() {
        return get(newMomentCountKey, 0);
    }

    public int getNewAlarmCount() {
        return get(newAlarmCountKey, 0);
    }

    public int getNewNoticeCount() {
        return get(newNoticeCountKey, 0);
    }

    public int getNewTogetherCount() {
        return get(newTogetherCountKey, 0);
    }

    public int getNewDeviceMediaCount() {
        return get(newDeviceMediaCountKey, 0);
    }

    public long getNewDeviceMediaSearchDate() {
        return get(newDeviceMediaSearchDateKey, 0L);
    }

    public int getTrashcanFileCount() {
        return get(trashCanFileCountKey, 0);
    }

    public boolean getShowIconNum() {
        return get(showIconNumKey, true);
    }

    /**
     * Clamps at zero: from 0 it stays 0, and from 4 it becomes 3.
     */
    public void decrementNewShareCount() {
        setNewShareCount(Math.max(getNewShareCount() - 1, 0));
    }

    public void setIsShownFileClean(boolean shown) {
        put(isShownFileCleanKey, shown);
    }

    /**
     * False until setIsShownFileClean(true) is called.
     */
    public boolean isShownFileClean() {
        return get(isShownFileCleanKey, false);
    }

    /**
     * Zeroes the seven new-item counters and turns icon numbers back on. The trash count,
     * device-media search date and the file-clean, theme-tab and goods flags stay as they are. It
     * does not call updateBadgeCount.
     */
    public void reset() {
        setNewAlbumCount(0);
        setNewShareCount(0);
        setNewMomentCount(0);
        setNewAlarmCount(0);
        setNewNoticeCount(0);
        setNewTogetherCount(0);
        setNewDeviceMediaCount(0);
        setShowIconNum(true);
    }

    /**
     * Defaults to true, so the theme tab badge shows until it is explicitly turned off.
     */
    public boolean getShowThemeTabBadge() {
        return get(showThemeTabBadgeKey, true);
    }

    public void setShowGoodsNewBadge(boolean value) {
        put(showGoodsBadgeKey, value);
    }

    /**
     * Defaults to true until setShowGoodsNewBadge(false) is stored.
     */
    public boolean shouldShowGoodsNewBadge() {
        return get(showGoodsBadgeKey, true);
    }


}
