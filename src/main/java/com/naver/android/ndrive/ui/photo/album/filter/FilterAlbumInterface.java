/*
 * Defines what a filter album host must expose, an overlap action bar controller and a screen
 * string. It also defines the three filter album kinds: theme, face and place.
 */
package com.naver.android.ndrive.ui.photo.album.filter;

import com.naver.android.ndrive.ui.actionbar.OverlapActionbarController;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public interface FilterAlbumInterface {
    @NotNull
    OverlapActionbarController getActionbarController();

    @NotNull
    String getNdsScreen();

    enum FilterAlbumType {
        THEME,
        FACE,
        PLACE;

        /**
         * Built once from values(), so getEntries returns the same EnumEntries object on every
         * call.
         */
        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

        @NotNull
        public static EnumEntries<FilterAlbumType> getEntries() {
            return $ENTRIES;
        }
    }
}
