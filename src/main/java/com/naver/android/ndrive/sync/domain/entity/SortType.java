/*
 * Lists the two keys, ID and EXIF, for sorting image and video lists; getEntries returns one
 * shared list of both.
 */
package com.naver.android.ndrive.sync.domain.entity;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * 이미지/동영상 리스트 정렬 기준
 */
public enum SortType {
    ID,
    EXIF;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<SortType> getEntries() {
        return $ENTRIES;
    }
}
