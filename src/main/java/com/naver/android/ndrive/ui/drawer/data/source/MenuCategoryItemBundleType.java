/*
 * Holds three bundle values, HIDE, GROUP_1 and GROUP_2. getEntries returns them in declaration
 * order as one list built once from values().
 */
package com.naver.android.ndrive.ui.drawer.data.source;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * 메뉴 카테고리 번들 유형
 */
public enum MenuCategoryItemBundleType {
    HIDE,
    GROUP_1,
    GROUP_2;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<MenuCategoryItemBundleType> getEntries() {
        return $ENTRIES;
    }
}
