package com.navercorp.ntracker.ntrackersdk;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * 추적할 스크린 종류를 선택합니다.
 */
public enum ScreenType {
    /** 스크린 단위를 Activity로 가정하고 추적합니다. */
    ACTIVITY(1),

    /** 스크린 단위를 Fragment로 가정하고 추적합니다. */
    FRAGMENT(2);

    /**
     * Declaration order: ACTIVITY then FRAGMENT.
     */
    private static final EnumEntries<ScreenType> $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Numeric code for each type: ACTIVITY is 1 and FRAGMENT is 2. Keep the codes stable, because
     * they are read through getValue rather than ordinal.
     */
    private final int value;

    ScreenType(int value) {
        this.value = value;
    }

    @NotNull
    public static EnumEntries<ScreenType> getEntries() {
        return $ENTRIES;
    }

    public final int getValue() {
        return value;
    }
}
