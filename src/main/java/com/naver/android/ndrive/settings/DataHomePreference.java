/*
 * Reads and writes the data home settings in one private SharedPreferences file, with one typed
 * key per setting. A single instance, built lazily under the class lock on the application
 * context, is shared by every caller. Each getter reads the file directly, so callers see the
 * current values. Each setter opens its own editor and applies it, writing to disk in the
 * background while later reads already see the change. Getters fall back to false, zero, null or
 * fixed codes when a key has never been written.
 */
package com.naver.android.ndrive.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The family storage (data home) settings, kept in their own "datahome" preferences file:
 * auto upload into the data home, the space figures last read, the data home shown first, the
 * groups left open in the menu and the banners the user closed for good.
 */
public class DataHomePreference {
    /**
     * The file name and the key strings below are what is stored on the device; changing any of
     * them makes existing values read as their defaults.
     */
    private static final String PREFS_NAME = "datahome";

    private static final String KEY_AUTO_UPLOAD = "auto_upload";
    private static final String KEY_AUTO_UPLOAD_ON_MOBILE = "auto_upload_on_mobile";
    private static final String KEY_AUTO_UPLOAD_TYPE = "auto_upload_type";
    private static final String KEY_AUTO_UPLOAD_TARGET = "auto_upload_target";
    private static final String KEY_AUTO_UPLOAD_START_DATE = "auto_upload_start_date";
    private static final String KEY_AUTO_UPLOAD_START_DATE_TYPE = "auto_upload_start_date_type";
    private static final String KEY_AUTO_UPLOAD_LAST_UPDATE_TIME = "auto_upload_last_update_time";
    private static final String KEY_USE_MOBILE_NETWORK = "use_mobile_network";
    private static final String KEY_UPDATE_REQUIRED = "update_required";
    private static final String KEY_USED_SPACE = "used_space";
    private static final String KEY_UNUSED_SPACE = "unused_space";
    private static final String KEY_FAMILY_USED_SPACE = "family_used_space";
    private static final String KEY_FAMILY_UNUSED_SPACE = "family_unused_space";
    private static final String KEY_PAYMENT_REMAINED_DAYS = "payment_remained_days";
    private static final String KEY_FIRST_SCREEN_DATA_HOME = "first_screen_data_home";
    private static final String KEY_LAST_OPENED_GROUP_LIST = "last_opened_group_list";
    private static final String KEY_NEVER_SHOW_CLEANUP_BANNER = "never_show_cleanup_banner";
    private static final String KEY_NEVER_SHOW_UPGRADE_BANNER = "never_show_upgrade_banner";

    /**
     * Set once by getInstance and then never replaced.
     */
    private static DataHomePreference instance;

    private final SharedPreferences prefs;

    private DataHomePreference(Context context) {
        // The application context is used so the instance kept in the static field does not hold
        // on to an activity that was passed in.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized on the class, so two first callers on different threads cannot each build an
     * instance; every later call also takes the lock.
     */
    public static synchronized DataHomePreference getInstance(Context context) {
        if (instance == null) {
            instance = new DataHomePreference(context);
        }
        return instance;
    }

    public boolean getAutoUpload() {
        return prefs.getBoolean(KEY_AUTO_UPLOAD, false);
    }

    public void setAutoUpload(boolean autoUpload) {
        prefs.edit().putBoolean(KEY_AUTO_UPLOAD, autoUpload).apply();
    }

    public boolean getAutoUploadOnMobile() {
        return prefs.getBoolean(KEY_AUTO_UPLOAD_ON_MOBILE, false);
    }

    public void setAutoUploadOnMobile(boolean autoUploadOnMobile) {
        prefs.edit().putBoolean(KEY_AUTO_UPLOAD_ON_MOBILE, autoUploadOnMobile).apply();
    }

    /**
     * 901 uploads automatically, 902 asks first (the same codes as the settings' auto upload).
     */
    public int getAutoUploadType() {
        // With no stored value the type reads 901, so auto upload runs without asking until a
        // setting is saved.
        return prefs.getInt(KEY_AUTO_UPLOAD_TYPE, 901);
    }

    public void setAutoUploadType(int autoUploadType) {
        prefs.edit().putInt(KEY_AUTO_UPLOAD_TYPE, autoUploadType).apply();
    }

    /**
     * 101 photos, 102 videos, 103 both.
     */
    public int getAutoUploadTarget() {
        // An unset target reads 103, photos and videos together.
        return prefs.getInt(KEY_AUTO_UPLOAD_TARGET, 103);
    }

    public long getAutoUploadStartDate() {
        // Reads 0 until setAutoUploadStartDate saves a time.
        return prefs.getLong(KEY_AUTO_UPLOAD_START_DATE, 0L);
    }

    public void setAutoUploadStartDate(long startDate) {
        prefs.edit().putLong(KEY_AUTO_UPLOAD_START_DATE, startDate).apply();
    }

    public int getAutoUploadStartDateType() {
        return prefs.getInt(KEY_AUTO_UPLOAD_START_DATE_TYPE, 301);
    }

    public void setAutoUploadStartDateType(int startDateType) {
        prefs.edit().putInt(KEY_AUTO_UPLOAD_START_DATE_TYPE, startDateType).apply();
    }

    public long getAutoUploadLastUpdateTime() {
        return prefs.getLong(KEY_AUTO_UPLOAD_LAST_UPDATE_TIME, 0L);
    }

    public void setAutoUploadLastUpdateTime(long lastUpdateTime) {
        prefs.edit().putLong(KEY_AUTO_UPLOAD_LAST_UPDATE_TIME, lastUpdateTime).apply();
    }

    public boolean getUseMobileNetwork() {
        return prefs.getBoolean(KEY_USE_MOBILE_NETWORK, false);
    }

    public void setUseMobileNetwork(boolean useMobileNetwork) {
        prefs.edit().putBoolean(KEY_USE_MOBILE_NETWORK, useMobileNetwork).apply();
    }

    public boolean isUpdateRequired() {
        return prefs.getBoolean(KEY_UPDATE_REQUIRED, false);
    }

    public void setIsUpdateRequired(boolean updateRequired) {
        prefs.edit().putBoolean(KEY_UPDATE_REQUIRED, updateRequired).apply();
    }

    public long getUsedSpace() {
        return prefs.getLong(KEY_USED_SPACE, 0L);
    }

    public long getUnusedSpace() {
        return prefs.getLong(KEY_UNUSED_SPACE, 0L);
    }

    public long getFamilyUsedSpace() {
        return prefs.getLong(KEY_FAMILY_USED_SPACE, 0L);
    }

    public long getFamilyUnusedSpace() {
        return prefs.getLong(KEY_FAMILY_UNUSED_SPACE, 0L);
    }

    /**
     * True once the server has reported any family storage figure.
     */
    public boolean isFamilySpaceExsist() {
        // Example: used 0 and unused 0 give false, while used 0 and unused 5000 give true. Because
        // both keys read 0 when missing, a stored pair of zeros looks the same as never having
        // stored anything.
        return getFamilyUsedSpace() != 0L || getFamilyUnusedSpace() != 0L;
    }

    public int getPaymentRemainedDays() {
        return prefs.getInt(KEY_PAYMENT_REMAINED_DAYS, 0);
    }

    public void setPaymentRemainedDays(int paymentRemainedDays) {
        prefs.edit().putInt(KEY_PAYMENT_REMAINED_DAYS, paymentRemainedDays).apply();
    }

    /**
     * The id of the data home opened first, or null when none was chosen.
     */
    public String getFirstScreenDataHome() {
        return prefs.getString(KEY_FIRST_SCREEN_DATA_HOME, null);
    }

    public void setFirstScreenDataHome(String homeId) {
        prefs.edit().putString(KEY_FIRST_SCREEN_DATA_HOME, homeId).apply();
    }

    /**
     * Kept as one string in whatever form the caller builds; null when never stored.
     */
    public String getLastOpenedGroupList() {
        return prefs.getString(KEY_LAST_OPENED_GROUP_LIST, null);
    }

    /**
     * Passing null removes the key, so the next read gives null again.
     */
    public void setLastOpenedGroupList(String groupList) {
        prefs.edit().putString(KEY_LAST_OPENED_GROUP_LIST, groupList).apply();
    }

    public boolean isNeverShowCleanupBanner() {
        return prefs.getBoolean(KEY_NEVER_SHOW_CLEANUP_BANNER, false);
    }

    /**
     * Writes true only; this class offers no call that sets the flag back to false.
     */
    public void setNeverShowCleanupBanner() {
        prefs.edit().putBoolean(KEY_NEVER_SHOW_CLEANUP_BANNER, true).apply();
    }

    public boolean isNeverShowUpgradeBanner() {
        return prefs.getBoolean(KEY_NEVER_SHOW_UPGRADE_BANNER, false);
    }

    /**
     * The same one-way flag as the cleanup banner, under its own key.
     */
    public void setNeverShowUpgradeBanner() {
        prefs.edit().putBoolean(KEY_NEVER_SHOW_UPGRADE_BANNER, true).apply();
    }
}
