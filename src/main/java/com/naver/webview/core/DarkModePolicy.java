package com.naver.webview.core;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * WebView Dark Mode 정책을 정의하는 열거형
 */
public enum DarkModePolicy {
    /**
     * 시스템 다크 모드 설정을 따릅니다.
     */
    SYSTEM;

    /**
     * Entries are built once from values() and shared by every getEntries call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<DarkModePolicy> getEntries() {
        return $ENTRIES;
    }
}
