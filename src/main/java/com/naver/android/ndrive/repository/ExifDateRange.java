/*
 * Lists four less-than and greater-than comparisons, each with a key prefix ending in a colon;
 * getKey returns it, so GRATER_THEN_EQUAL yields "gte:".
 */
package com.naver.android.ndrive.repository;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum ExifDateRange {
    LESS_THEN("lt:"),
    LESS_THEN_EQUAL("lte:"),
    GRATER_THEN("gt:"),
    GRATER_THEN_EQUAL("gte:");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NotNull
    private final String key;

    ExifDateRange(String key) { this.key = key; }

    @NotNull
    public static EnumEntries<ExifDateRange> getEntries() { return $ENTRIES; }

    @NotNull
    public final String getKey() { return key; }
}
