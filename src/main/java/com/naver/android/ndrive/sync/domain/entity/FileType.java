/*
 * Lists the two media kinds whose file information is fetched; getEntries returns one list of
 * both, built once from values().
 */
package com.naver.android.ndrive.sync.domain.entity;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * 파일 정보를 가져올 대상 파일의 유형
 */
public enum FileType {
    IMAGE,
    VIDEO;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<FileType> getEntries() {
        return $ENTRIES;
    }
}
