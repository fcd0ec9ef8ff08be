/*
 * Names six kinds of device media to load; getEntries returns all constants as a list in
 * declaration order, built once.
 */
package com.naver.android.ndrive.repository;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum DeviceMediaLoadType {
    PHOTO,
    VIDEO,
    PHOTO_VIDEO,
    MUSIC,
    STORAGE,
    DEVICE_MEDIA;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<DeviceMediaLoadType> getEntries() {
        return $ENTRIES;
    }
}
