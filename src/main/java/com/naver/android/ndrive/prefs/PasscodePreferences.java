/*
 * Stores one string, the value passed to settUserSHAPasscode, under a single key of the "passcode"
 * preference file, through a lazily created shared instance. Reading it before anything has been
 * stored gives the empty string.
 */
package com.naver.android.ndrive.prefs;

import android.content.Context;

public class PasscodePreferences extends BasePreferences {

    private static final String PREFS_NAME = "passcode";

    private static final String KEY_USER_SHA_PASSCODE = "user_sha_passcode";

    private static PasscodePreferences instance;

    public PasscodePreferences(Context context, String prefsName) {
        super(context, prefsName);
    }

    public static PasscodePreferences getInstance(Context context) {
        if(instance == null) {
            instance = new PasscodePreferences(context, PREFS_NAME);
        }
        return instance;
    }

    public String getUserSHAPasscode() {
        return get(KEY_USER_SHA_PASSCODE, "");
    }

    public void settUserSHAPasscode(String sha_passcode) {
        put(KEY_USER_SHA_PASSCODE, sha_passcode);
    }


}
