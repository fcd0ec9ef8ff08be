/*
 * Three window-width buckets ordered from narrowest to widest; getEntries returns a list of all
 * constants, built once from values() when the enum loads.
 */
package com.navercorp.android.smarteditor.commons.compose.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/** 화면 너비(dp) 기준 WindowSizeClass Enum */
public enum WindowSizeClass {
    Compact,
    Medium,
    Expanded;

    @NotNull
    public static EnumEntries<WindowSizeClass> getEntries() {
        return entries;
    }

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
