/*
 * Names the xauth request modes, each tied to the fixed string that getValue returns.
 */
package com.navercorp.nid.login.domain.usecase;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum XAUTH_MODE {
    REQUEST_AUTH_CHECK_XAUTH("req_ac_xauth"),
    CHECK_AUTH_CHECK_XAUTH("check_ac_xauth"),

    REQUEST_XAUTH("req_xauth"),

    REQUEST_IDP_XAUTH("req_sns_xauth"),

    REQUEST_PASSKEY_AUTH_CHECK_XAUTH("req_pk_ac_xauth");

    /**
     * Built once from values(), so getEntries returns the same list object on every call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<XAUTH_MODE> getEntries() {
        return $ENTRIES;
    }

    private final String value;

    XAUTH_MODE(String str) {
        this.value = str;
    }

    @NotNull
    public final String getValue() {
        return this.value;
    }
}
