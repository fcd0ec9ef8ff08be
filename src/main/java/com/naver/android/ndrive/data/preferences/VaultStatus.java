package com.naver.android.ndrive.data.preferences;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * File Vault status
 */
@SuppressWarnings({"unused", "squid:S1319"})
public enum VaultStatus {
    // Declaration order fixes ordinals and entry order; the two upgrade states both mean the vault
    // was purchased.
    AVAILABLE,              // 파일함 구매 상태 O, 업그레이드 필요 상태 X
    REQUIRE_UPGRADE,        // 파일함 구매 상태 O, 업그레이드 필요 상태 O
    REQUIRE_PAY;            // 파일함 구매 상태 X

    // Built once from values(); getEntries returns this same list on every call.
    private static final EnumEntries<VaultStatus> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<VaultStatus> getEntries() {
        return $ENTRIES;
    }
}
