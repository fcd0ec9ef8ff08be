package com.nhn.android.navernotice;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the notice library's state on the device: when the notices were last read and the last
 * notice shown.
 */
public class NaverNoticeUtil {

    private static final String PREF_NAME = "naver_notice";
    private static final String KEY_COUNT_UPDATE_TIME = "new_notice_count_update_time";
    private static final String KEY_LAST_SHOWN_SEQ = "last_shown_seq";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The time the notices were last read; 0 when they never were or there is no context.
     */
    public static long getNewNoticeCountUpdateTime(Context context) {
        if (context == null) {
            return 0;
        }
        return prefs(context).getLong(KEY_COUNT_UPDATE_TIME, 0);
    }

    public static void setNewNoticeCountUpdateTime(Context context, long time) {
        prefs(context).edit().putLong(KEY_COUNT_UPDATE_TIME, time).apply();
    }

    public static int getLastShownSeq(Context context) {
        return prefs(context).getInt(KEY_LAST_SHOWN_SEQ, 0);
    }

    public static void setLastShownSeq(Context context, int seq) {
        prefs(context).edit().putInt(KEY_LAST_SHOWN_SEQ, seq).apply();
    }
}
