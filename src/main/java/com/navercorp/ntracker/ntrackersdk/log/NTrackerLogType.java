/*
 * Six log types, each carrying a fixed lowercase snake_case string that getType returns, such as
 * "session_start" for SESSION_START. getEntries returns a Kotlin EnumEntries list cached once from
 * values().
 */
package com.navercorp.ntracker.ntrackersdk.log;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum NTrackerLogType {
    APP_OPEN("app_open"),
    SESSION_START("session_start"),
    SESSION_END("session_end"),
    SCREEN_START("screen_start"),
    SCREEN_END("screen_end"),
    HEARTBEAT("heartbeat");

    private static final EnumEntries<NTrackerLogType> $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NotNull
    private final String type;

    /**
     * The string is stored as given, and every constant passes a literal, so getType never returns
     * null.
     */
    NTrackerLogType(String type) {
        this.type = type;
    }

    @NotNull
    public static EnumEntries<NTrackerLogType> getEntries() {
        return $ENTRIES;
    }

    @NotNull
    public final String getType() {
        return type;
    }
}
