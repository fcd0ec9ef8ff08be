/*
 * Holds one shared INSTANCE behind a private constructor, a SIZE of 5, and the TimeUnit enum.
 */
package com.naver.android.ndrive.repository;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class SummaryConstants {
    public static final int $stable = 0;
    public static final int SIZE = 5;
    @NotNull
    public static final SummaryConstants INSTANCE = new SummaryConstants();

    private SummaryConstants() {}

    /**
     * Each unit carries a date pattern that gets longer for finer units: YEAR uses "yyyy", MONTH
     * "yyyyMM" and DAY "yyyyMMdd". getPattern returns the pattern, and getEntries lists DAY,
     * MONTH, YEAR in that order.
     */
    public enum TimeUnit {
        DAY("yyyyMMdd"),
        MONTH("yyyyMM"),
        YEAR("yyyy");

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
        @NotNull
        private final String pattern;

        TimeUnit(String pattern) { this.pattern = pattern; }

        @NotNull
        public static EnumEntries<TimeUnit> getEntries() { return $ENTRIES; }

        @NotNull
        public final String getPattern() { return pattern; }
    }
}
