/*
 * Two-value phase enum in which getName maps DEBUG to "debug" and RELEASE to "release". getEntries
 * returns a Kotlin EnumEntries list cached once from values().
 */
package com.navercorp.ntracker.ntrackersdk;

import kotlin.NoWhenBranchMatchedException;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * NTracker의 수집 환경 (Phase) 전환 모드.
 */
public enum NTrackerPhase {
    DEBUG, RELEASE;

    private static final EnumEntries<NTrackerPhase> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<NTrackerPhase> getEntries() {
        return $ENTRIES;
    }

    @NotNull
    public final String getName() {
        switch (this) {
            case DEBUG:
                return "debug";
            case RELEASE:
                return "release";
            // No current constant reaches this branch. A constant added without its own case would
            // fall through here and throw the Kotlin unmatched-when exception.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
