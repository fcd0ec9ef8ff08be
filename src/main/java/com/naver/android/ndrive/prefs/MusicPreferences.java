/*
 * Keeps the music screen's sort choice and lyrics text size in the "music" preference file through
 * one lazily created shared instance. Both values are held as strings: the lyrics size as a
 * LyricSize constant name and the sort as whatever name the caller passes.
 */
package com.naver.android.ndrive.prefs;

import android.content.Context;

import com.naver.android.ndrive.ui.music.MusicPagerType;
import com.naver.android.ndrive.ui.music.player.MusicPlayerViewModel;

public class MusicPreferences extends BasePreferences {

    private static final String PREFS_NAME = "music";

    // Music
    private static final String KEY_MUSIC_SORT = "music_sort";
    private static final String KEY_LYRICS_SIZE = "lyrics_size";

    private static MusicPreferences instance;

    private MusicPreferences(Context context, String prefsName) {
        super(context, prefsName);
    }

    public static MusicPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new MusicPreferences(context, PREFS_NAME);
        }
        return instance;
    }

    public String getLyricsSize() {
        // Returns a stored LyricSize constant name, or the name of X1 when nothing is stored, so
        // the result can be matched against LyricSize names.
        return get(KEY_LYRICS_SIZE, MusicPlayerViewModel.LyricSize.X1.name());
    }

    public String getMusicSort() {
        // The default is the preference name of MusicPagerType.TOTAL, which is the same form of
        // string that setMusicSort is expected to store.
        return get(KEY_MUSIC_SORT, MusicPagerType.TOTAL.getPrefName());
    }

    public void setLyricsSize(MusicPlayerViewModel.LyricSize lyricsSize) {
        put(KEY_LYRICS_SIZE, lyricsSize.name());
    }

    public void setMusicSort(String musicSort) {
        put(KEY_MUSIC_SORT, musicSort);
    }
}
