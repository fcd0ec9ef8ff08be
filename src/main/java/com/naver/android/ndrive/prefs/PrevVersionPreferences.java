/*
 * Reads, without writing, settings left in the "ndrive.settings" preference file: auto upload,
 * mobile network and passcode lock values. Several keys end in a dot and get the login id
 * appended, so those values are kept per account while the others are shared. Stored flags use the
 * int codes in SettingsBoolean rather than booleans, and every getter supplies a default for
 * absent keys.
 */
package com.naver.android.ndrive.prefs;

import android.content.Context;

import com.naver.android.ndrive.prefs.BasePreferences;

public class PrevVersionPreferences extends BasePreferences {
    private static PrevVersionPreferences instance;
    private static final String PREF_NAME = "ndrive.settings";

    private static final String SETTING_AUTO_UPLOAD_CHECKBOX = "setting.autoupload.checkbox.";
    private static final String SETTING_ALLOW_3G_CONNECT_CHECKBOX = "setting.autoupload.allow3gconnect.checkbox.";
    private static final String SETTING_ALLOW_NETWORK_3G_PLAY_DOWNLOAD_CHECKBOX = "setting.network.allow3gplaydownload.checkbox.";
    private static final String SETTING_LOCK_SETTING_CHECKBOX = "setting.lockseting.checkbox.";
    private static final String AUTOUPLOAD_FILE_KIND = "ndrive.autoupload.filekind";
    private static final String AUTOUPLOAD_STANDARD_KIND = "ndrive.autoupload.standard_kind";
    private static final String AUTOUPLOAD_STANDARD_DATE = "ndrive.autoupload.standard_date";
    private static final String AUTOUPLOAD_LATEST_UPLOAD_DATE = "ndrive.autoupload.latest_upload_date";
    private static final String LOCK_SCREEN_PASSWORD = "settings.lockscreen.password";

    public static PrevVersionPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new PrevVersionPreferences(context, PREF_NAME);
        }
        return instance;
    }

    public PrevVersionPreferences(Context context, String preferencesName) {
        super(context, preferencesName);
    }

    /**
     * Int codes for yes/no flags; an absent flag reads as FALSE (20), so callers compare against
     * TRUE rather than testing for nonzero.
     */
    public class SettingsBoolean {
        public static final int TRUE = 10;
        public static final int FALSE = 20;
    }

    /**
     * Stored codes for which media auto upload covered; an absent value reads as PHOTO.
     */
    public class AutoUploadTarget {
        public static final int ALL = 0;
        public static final int PHOTO = 1;
        public static final int MOVIE = 2;
    }

    public class AutoUploadStartDate {
        public static final int PHOTO_FROM_NOW = 0;
        public static final int ALL_PHOTO = 1;
        public static final int DESIGNATED_DATE = 2;
    }

    public class UnknownValues {
        public static final int UNKNOWN_INT = -1;
        public static final String UNKNOWN_STRING = "unknown";
    }

    /**
     * The key is the prefix plus the login id, e.g. login id "abc" reads
     * "setting.autoupload.checkbox.abc"; it returns FALSE when that account has no entry.
     */
    public int getAutoUploadUse(String loginId) {
        return get(SETTING_AUTO_UPLOAD_CHECKBOX + loginId, SettingsBoolean.FALSE);
    }

    public int getAutoUploadTarget() {
        return get(AUTOUPLOAD_FILE_KIND, AutoUploadTarget.PHOTO);
    }

    public int getAutoUploadStartDateType() {
        return get(AUTOUPLOAD_STANDARD_KIND, AutoUploadStartDate.PHOTO_FROM_NOW);
    }

    public int getAutoUploadOnMobile(String loginId) {
        return get(SETTING_ALLOW_3G_CONNECT_CHECKBOX + loginId, SettingsBoolean.FALSE);
    }

    /**
     * Stored as a long and shared across accounts; 0 means no value, which the migration treats as
     * missing auto upload info.
     */
    public long getAutoUploadStartDate() {
        return get(AUTOUPLOAD_STANDARD_DATE, 0L);
    }

    public long getAutoUploadLastUpdateTime(String loginId) {
        return get(AUTOUPLOAD_LATEST_UPLOAD_DATE + loginId, 0L);
    }

    public int getMobileNetworkUse(String loginId) {
        return get(SETTING_ALLOW_NETWORK_3G_PLAY_DOWNLOAD_CHECKBOX + loginId, SettingsBoolean.FALSE);
    }

    public boolean getPasscodeLockUse() {
        return get(SETTING_LOCK_SETTING_CHECKBOX, false);
    }

    /**
     * Returns the stored passcode as kept, or an empty string when none is stored; the migration
     * decrypts it before reuse.
     */
    public String getUserPasscode() {
        return get(LOCK_SCREEN_PASSWORD, "");
    }
}
