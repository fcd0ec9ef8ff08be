/*
 * Maps the XML and JSON constants each to a fixed version string, and exposes all constants as a
 * Kotlin EnumEntries list.
 */
package com.navercorp.nid.login.network.repository;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum Type {
    XML("2.6"),
    JSON("2.7");

    private final String version;

    private static final EnumEntries $ENTRIES;

    @NotNull
    public static EnumEntries<Type> getEntries() {
        return $ENTRIES;
    }

    Type(String str) {
        this.version = str;
    }

    @NotNull
    public final String getVersion() {
        return this.version;
    }

    static {
        // The list is built once from values() when the class loads, so getEntries returns the
        // same instance on every call.
        $ENTRIES = EnumEntriesKt.enumEntries(values());
    }
}
