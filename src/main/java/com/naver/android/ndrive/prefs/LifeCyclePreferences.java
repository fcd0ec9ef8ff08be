/*
 * Records whether the app last went to the background and when, in the "lifecycle" preference
 * file, through one lazily created shared instance. setBackground writes the flag and a timestamp
 * together, and wasBackground checks that timestamp against the clock before it trusts the flag.
 */
package com.naver.android.ndrive.prefs;

import android.content.Context;

public class LifeCyclePreferences extends BasePreferences {

    private static final String PREFS_NAME = "lifecycle";
    private static final String KEY_BACKGROUND = "background";
    private static final String KEY_BACKGROUND_TIME = "background_time";

    private static LifeCyclePreferences instance;

    private LifeCyclePreferences(Context context, String prefsName) {
        super(context, prefsName);
    }

    public static final LifeCyclePreferences getInstance(Context context) {
        if (instance == null) {
            instance = new LifeCyclePreferences(context, PREFS_NAME);
        }
        return instance;
    }

    /**
     * 백그라운드 상태 저장
     *
     * @param isBackground 백그라운드 상태
     */
    public static void setBackground(Context context, boolean isBackground) {
        LifeCyclePreferences preferences = getInstance(context);
        preferences.put(KEY_BACKGROUND, isBackground);
        preferences.put(KEY_BACKGROUND_TIME, System.currentTimeMillis());
    }

    public static boolean wasBackground(Context context) {
        LifeCyclePreferences preferences = getInstance(context);
        // If the last state change was less than 500 ms ago, the flag is cleared and false is
        // returned. For example, a stored time of 10,000 with the clock at 10,300 gives 10,000 >
        // 9,800, so a quick flip is not reported as background.
        if (preferences.get(KEY_BACKGROUND_TIME, 0L) > System.currentTimeMillis() - 500) {
            preferences.put(KEY_BACKGROUND, false);
            return false;
        }
        return preferences.get(KEY_BACKGROUND, false);
    }

}
