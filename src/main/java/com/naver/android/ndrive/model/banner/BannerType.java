/*
 * Names the two banner placements, top and bottom of the drawer, and exposes them through a cached
 * entries list.
 */
package com.naver.android.ndrive.model.banner;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum BannerType {
    DRAWER_TOP_BANNER,
    DRAWER_BOTTOM_BANNER;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<BannerType> getEntries() {
        return $ENTRIES;
    }
}
