/*
 * Fixed set of ten drawer header entries typed as MenuItem. getEntries returns them as one list in
 * declaration order, built once from values() and shared by all callers.
 */
package com.naver.android.ndrive.ui.drawer.data.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum MenuHeaderItem implements MenuItem {
    USER_PROFILE,
    ALARM,
    SETTING,
    PAYMENT_PURCHASE,
    PAYMENT_AGREEMENT,
    PAYMENT_AGREEMENT_PREVIOUS,
    STORAGE_CLEAN,
    STORAGE_SETTING,
    FAMILY_SHARE_INVITATION,
    FAMILY_SHARE_MANAGEMENT;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<MenuHeaderItem> getEntries() {
        return $ENTRIES;
    }
}
