/*
 * Declares the Bundle key names for an item picker dialog's arguments (title, items, checked
 * items, button visibility, request code) and a private -1 marker for no position.
 */
package com.naver.android.ndrive.ui.dialog;

import org.jetbrains.annotations.NotNull;

public final class ItemPickerDialogFragmentKt {
    @NotNull
    public static final String ARG_CHECKED_ITEM = "checkedItems";
    @NotNull
    public static final String ARG_ITEMS = "items";
    @NotNull
    public static final String ARG_NEGATIVE_VISIBLE = "negativeVisible";
    @NotNull
    public static final String ARG_POSITIVE_VISIBLE = "positiveVisible";
    @NotNull
    public static final String ARG_REQUEST_CODE = "requestCode";
    @NotNull
    public static final String ARG_TITLE = "title";
    private static final int NO_POSITION = -1;
}
