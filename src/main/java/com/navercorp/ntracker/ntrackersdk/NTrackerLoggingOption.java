/*
 * Seven logging options as a plain enum with no fields or per-constant behaviour. getEntries
 * returns a Kotlin EnumEntries list built once from values() in declaration order.
 */
package com.navercorp.ntracker.ntrackersdk;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum NTrackerLoggingOption {
    COLLECT_IAB,
    COLLECT_ADID,
    DISABLE_ADID,
    COLLECT_ANDROIDID,
    COLLECT_NETWORK_URL_QUERY_STRING,
    DISABLE_APP_LIFECYCLE,
    COLLECT_SCREEN_LIFECYCLE;

    private static final EnumEntries<NTrackerLoggingOption> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<NTrackerLoggingOption> getEntries() {
        return $ENTRIES;
    }
}
