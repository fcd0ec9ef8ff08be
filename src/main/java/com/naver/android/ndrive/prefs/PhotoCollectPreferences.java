/*
 * Keeps two photo screen settings in the "photocollect" preference file: a string flag for showing
 * the collect view and the video list type. Both are read and written through BasePreferences on
 * one lazily created instance.
 */
package com.naver.android.ndrive.prefs;

import android.content.Context;

import com.naver.android.ndrive.prefs.BasePreferences;

public class PhotoCollectPreferences extends BasePreferences {
    private static final String PREF_NAME = "photocollect";
    private static PhotoCollectPreferences instance;

    private static final String KEY_COLLECT = "show_collect";
    private static final String KEY_VIDEO_LIST_TYPE = "video_list_type";

    public final static PhotoCollectPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new PhotoCollectPreferences(context, PREF_NAME);
        }
        return instance;
    }

    private PhotoCollectPreferences(Context context, String preferencesName) {
        super(context, preferencesName);
    }

    public String getShowCollect() {
        // Returns null when nothing has been stored yet, unlike the int getter, which falls back
        // to 0.
        return getStringOrNull(KEY_COLLECT);
    }

    public void setShowCollect(String showCollect) {
        put(KEY_COLLECT, showCollect);
    }

    /**
     * Only the collect flag is restored to "Y"; the video list type is left as it is.
     */
    public void reset() {
        setShowCollect("Y");
    }

    /* 동영상 목록 보기 타입 */
    public int getVideoListType() {
        return get(KEY_VIDEO_LIST_TYPE, 0);
    }

    public void setVideoListType(int listType) {
        put(KEY_VIDEO_LIST_TYPE, listType);
    }
}
