/*
 * Stores boolean feature toggles in the "Laboratory" preference file under caller-supplied keys
 * such as HIDE_BADGE. One lazily created instance, bound to the application context, is shared,
 * and getValue without a default reads false for a key that was never set.
 */
package com.naver.android.ndrive.prefs;

import android.content.Context;

public class LaboratoryPreferences extends BasePreferences {

    private static final String PREFS_NAME = "Laboratory";

    public static final String HIDE_BADGE = "hide_badge";

    private static LaboratoryPreferences instance;

    public boolean getValue(String key) {
        return get(key, false);
    }

    public boolean getValue(String key, boolean defaultValue) {
        return get(key, defaultValue);
    }

    private LaboratoryPreferences(Context context, String prefsName) {
        super(context, prefsName);
    }

    /**
     * A null context is skipped: before any instance exists this returns null, and afterwards it
     * returns the existing instance.
     */
    public static LaboratoryPreferences getInstance(Context context) {
        if (context != null) {
            if (instance == null) {
                instance = new LaboratoryPreferences(context.getApplicationContext(), PREFS_NAME);
            }
        }
        return instance;
    }

    public void setValue(String key, boolean value) {
        put(key, value);
    }
}
