/*
 * Holds two menu events, REFRESH_CATEGORY and DISMISS. getEntries lists them in declaration order
 * from a list built once.
 */
package com.naver.android.ndrive.ui.drawer.presentor.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum MenuEvent {
    REFRESH_CATEGORY,
    DISMISS;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<MenuEvent> getEntries() {
        return $ENTRIES;
    }
}
