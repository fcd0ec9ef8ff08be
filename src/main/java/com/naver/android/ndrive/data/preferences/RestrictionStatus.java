/*
 * Lists the restriction states a user can be in and exposes them as a Kotlin EnumEntries list
 * built once from values().
 */
package com.naver.android.ndrive.data.preferences;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * Constants when this user has restriction.
 */
@SuppressWarnings({"unused", "squid:S1319"})
public enum RestrictionStatus {
    NONE, DOWNGRADE, OVER_QUOTA;

    private static final EnumEntries<RestrictionStatus> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<RestrictionStatus> getEntries() {
        return $ENTRIES;
    }
}
