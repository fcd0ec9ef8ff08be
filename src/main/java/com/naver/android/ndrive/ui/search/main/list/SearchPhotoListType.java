/*
 * Kinds of photo search list, each carrying a title string resource, a divider value and a maximum
 * item count, read through getters.
 */
package com.naver.android.ndrive.ui.search.main.list;

import androidx.annotation.StringRes;

import com.nhn.android.ndrive.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum SearchPhotoListType {
    /**
     * Constructor argument order is title, divider value, then max count; THEME's count of
     * Integer.MAX_VALUE is the largest possible, so any count check against it never caps.
     */
    RECOMMEND(R.string.search_suggestion, 16, 10),
    THEME(R.string.theme, 0, Integer.MAX_VALUE),
    FACE(R.string.people, 16, 10),
    PLACE(R.string.location, 16, 11);

    @NotNull
    public static EnumEntries<SearchPhotoListType> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int dividerValue;
    private final int maxCount;
    private final int titleId;

    /**
     * Arguments are stored unchanged; nothing here checks the divider value or the max count.
     */
    SearchPhotoListType(@StringRes int titleId, int dividerValue, int maxCount) {
        this.titleId = titleId;
        this.dividerValue = dividerValue;
        this.maxCount = maxCount;
    }

    public final int getDividerValue() {
        return this.dividerValue;
    }

    public final int getMaxCount() {
        return this.maxCount;
    }

    public final int getTitleId() {
        return this.titleId;
    }
}
