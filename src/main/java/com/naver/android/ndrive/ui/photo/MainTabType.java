/*
 * Lists the main tabs, each tied to the drawer screen type it shows. getEntries returns all the
 * constants in declaration order.
 */
package com.naver.android.ndrive.ui.photo;

import com.naver.android.ndrive.ui.drawer.list.itemtype.DrawerScreenType;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum MainTabType {
    PHOTO(DrawerScreenType.PHOTO),
    MOMENT(DrawerScreenType.MOMENT),
    FILE(DrawerScreenType.FILE),
    SHARE_FILE(DrawerScreenType.SHARE_FILE),
    ;

    /**
     * Built once from values() so getEntries returns the same list on every call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    MainTabType(@NotNull DrawerScreenType screenType) {
        this.screenType = screenType;
    }

    @NotNull
    private final DrawerScreenType screenType;

    @NotNull
    public static EnumEntries<MainTabType> getEntries() {
        return $ENTRIES;
    }

    @NotNull
    public final DrawerScreenType getScreenType() {
        return screenType;
    }
}
