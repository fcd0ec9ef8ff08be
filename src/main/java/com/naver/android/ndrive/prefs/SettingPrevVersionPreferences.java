/*
 * Migrates settings from the old "ndrive.settings" file into SettingsPreferences,
 * PasscodePreferences and AppFirstRunPreferences. settingPasscode re-encodes a stored passcode and
 * turns the lock on. settingUploadState copies one login id's auto upload and mobile network
 * choices, then records that the check has run. The private helpers translate old int codes to new
 * ones.
 */
package com.naver.android.ndrive.prefs;

import android.content.Context;

import com.naver.android.ndrive.utils.AESCrypt;

public class SettingPrevVersionPreferences {
    public static void settingPasscode(Context context) {
        PrevVersionPreferences prevVersionPreferences = PrevVersionPreferences.getInstance(context);
        SettingsPreferences settingsPreferences = SettingsPreferences.getInstance(context);

        // Nothing is migrated when the old lock was off; an absent value reads as false.
        if (prevVersionPreferences.getPasscodeLockUse()) {
            String enc = prevVersionPreferences.getUserPasscode();
            String dec = null;

            try {
                // The old value is decrypted, its characters reversed, and the result encrypted
                // again before storing; e.g. a decrypted "1234" is stored as the encryption of
                // "4321".
                dec = AESCrypt.decrypt(enc);
                StringBuffer buf = new StringBuffer(dec).reverse();
                dec = buf.toString();

                enc = AESCrypt.encrypt(dec);
                PasscodePreferences.getInstance(context).setUserPasscode(enc);
                // Set only after the passcode is written, so if decrypting or encrypting throws,
                // the lock stays off and the exception is just printed.
                settingsPreferences.setPasscodeLock(true);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    public static void settingUploadState(Context context, String loginId) {
        PrevVersionPreferences prevVersionPreferences = PrevVersionPreferences.getInstance(context);
        SettingsPreferences settingsPreferences = SettingsPreferences.getInstance(context);

        // Auto upload values are copied only when the account had it on (TRUE, 10); otherwise
        // those SettingsPreferences values are not touched.
        if (prevVersionPreferences.getAutoUploadUse(loginId) == PrevVersionPreferences.SettingsBoolean.TRUE) {
            settingsPreferences.setAutoUpload(true);

            int type = prevVersionPreferences.getAutoUploadTarget();
            int autouploadTarget = getAutoUploadTarget(type);
            settingsPreferences.setAutoUploadTarget(autouploadTarget);

            int startDateType = prevVersionPreferences.getAutoUploadStartDateType();
            int autoUploadStartDateType = getAutoUploadStartDateType(startDateType);
            settingsPreferences.setAutoUploadStartDateType(autoUploadStartDateType);

            int autoUploadOnMobileType = prevVersionPreferences.getAutoUploadOnMobile(loginId);
            boolean autoUploadOnMobile = getAutoUploadOnMobile(autoUploadOnMobileType);
            settingsPreferences.setAutoUploadOnMobile(autoUploadOnMobile);

            long autoUploadStartDateLong = prevVersionPreferences.getAutoUploadStartDate();
            settingsPreferences.setAutoUploadStartDate(autoUploadStartDateLong);

            long autoUpoadLastUpdateTime = prevVersionPreferences.getAutoUploadLastUpdateTime(loginId);
            settingsPreferences.setAutoUploadLastUpdateTime(autoUpoadLastUpdateTime);

            // if the previous version has no auto upload info, force turn off auto upload feature
            if (autoUploadStartDateLong == 0 && autoUpoadLastUpdateTime == 0) {
                // The target and start date type written above are kept; only the switch, start
                // date and mobile flag are reset.
                settingsPreferences.setAutoUpload(false);
                settingsPreferences.setAutoUploadStartDate(0);
                settingsPreferences.setAutoUploadOnMobile(false);
            }
        }

        // This only turns mobile network use on; an old FALSE or missing value leaves the current
        // setting unchanged.
        if (prevVersionPreferences.getMobileNetworkUse(loginId) == PrevVersionPreferences.SettingsBoolean.TRUE) {
            settingsPreferences.setUseMobileNetwork(true);
        }

        // Set on every call, whether or not any value was copied.
        AppFirstRunPreferences.getInstance(context).setCheckPrevVersionPreferences(true);
    }

    /**
     * Maps old target codes: ALL (0) gives 103, MOVIE (2) gives 102, and PHOTO (1) or any other
     * value gives 101.
     */
    private static int getAutoUploadTarget(int prevVersionConstants) {
        int autoUploadTargetInt = 101;

        if (prevVersionConstants == PrevVersionPreferences.AutoUploadTarget.ALL) {
            autoUploadTargetInt = 103;
        } else if (prevVersionConstants == PrevVersionPreferences.AutoUploadTarget.MOVIE) {
            autoUploadTargetInt = 102;
        }

        return autoUploadTargetInt;
    }

    /**
     * Maps old start date codes: ALL_PHOTO (1) gives 302, DESIGNATED_DATE (2) gives 303, and
     * PHOTO_FROM_NOW (0) or any unknown value gives 301.
     */
    private static int getAutoUploadStartDateType(int prevVersionConstants) {
        int startDateTypeInt = 301;
        if (prevVersionConstants == PrevVersionPreferences.AutoUploadStartDate.ALL_PHOTO) {
            startDateTypeInt = 302;
        } else if (prevVersionConstants == PrevVersionPreferences.AutoUploadStartDate.DESIGNATED_DATE) {
            startDateTypeInt = 303;
        }

        return startDateTypeInt;
    }

    /**
     * True only for the TRUE code (10); FALSE (20) or any other int gives false.
     */
    private static boolean getAutoUploadOnMobile(int prevVersionConstants) {
        boolean autoUploadOnMobile = false;
        if (prevVersionConstants == PrevVersionPreferences.SettingsBoolean.TRUE) {
            autoUploadOnMobile = true;
        }

        return autoUploadOnMobile;
    }
}
