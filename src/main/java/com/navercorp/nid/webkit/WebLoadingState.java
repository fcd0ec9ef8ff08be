/*
 * Enumerates the loading states of a web view, from Unknown through Destroyed.
 */
package com.navercorp.nid.webkit;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum WebLoadingState {
    Unknown,
    Initial,
    LoadRequest,
    PageStarted,
    Progressing,
    PageFinished,
    Error,
    Destroyed;

    /**
     * Built once when the class loads, so getEntries returns one shared list instead of copying
     * values() on each call.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<WebLoadingState> getEntries() {
        return entries;
    }
}
