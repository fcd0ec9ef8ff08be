/*
 * Lists the music screen tabs, each pairing a key used in saved preferences with a title string
 * resource. getTypeForPrefName turns a saved key back into its tab, ignoring case, and falls back
 * to TOTAL for null or unknown keys. getTitle resolves the title through the application context
 * on each call.
 */
package com.naver.android.ndrive.ui.music;

import androidx.annotation.NonNull;

import com.naver.android.ndrive.NaverNDriveApplication;
import com.nhn.android.ndrive.R;

public enum MusicPagerType {
    TOTAL("music_total", R.string.music_total_tab),
    ARTIST("music_artist", R.string.music_artist_tab),
    ALBUM("music_album", R.string.music_album_tab),
    DEVICE_MEDIA("music_device", R.string.music_downloaded_tab);

    private String prefName;
    private int stringId;

    MusicPagerType(String prefname, int id) {
        prefName = prefname;
        stringId = id;
    }

    /**
     * Linear scan in declaration order, so "MUSIC_ALBUM" gives ALBUM. equalsIgnoreCase is false
     * for null, so a null key also ends at TOTAL.
     */
    public  static MusicPagerType getTypeForPrefName(String prefName) {
        for (MusicPagerType type : values()) {
            if (type.prefName.equalsIgnoreCase(prefName)) {
                return type;
            }
        }
        return TOTAL;
    }

    @NonNull
    public String getPrefName() {
        return prefName;
    }

    public String getTitle() {
        return NaverNDriveApplication.getContext().getString(stringId);
    }
}
