/*
 * Names the two states, user input on and off, that a view pager can be switched between;
 * getEntries returns one list of both, built once from values() when the enum loads.
 */
package com.naver.android.ndrive.ui.widget.viewpager;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum ViewPagerUserInputEvent {
    ENABLE_USER_INPUT,
    DISABLE_USER_INPUT;

    private static final EnumEntries<ViewPagerUserInputEvent> ENTRY = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<ViewPagerUserInputEvent> getEntries() {
        return ENTRY;
    }
}
