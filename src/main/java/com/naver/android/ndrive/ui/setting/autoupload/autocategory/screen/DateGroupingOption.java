/*
 * Two ways of grouping by date, by year or by month; getEntries returns a shared read-only list of
 * both constants in declaration order.
 */
package com.naver.android.ndrive.ui.setting.autoupload.autocategory.screen;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum DateGroupingOption {
    YEAR,
    MONTH;

    private static final EnumEntries<DateGroupingOption> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<DateGroupingOption> getEntries() {
        return $ENTRIES;
    }
}
