/*
 * Two action bar styles, each holding Android resource ids for background colour, title colour,
 * menu text colour state list, title size and bar height; the getters return the ids, not resolved
 * values, so callers resolve them against resources.
 */
package com.naver.android.ndrive.ui.actionbar;

import com.nhn.android.ndrive.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum ActionBarTheme {
    /**
     * BIG_TITLE and SMALL_TITLE differ only in the title size dimension; colours and height are
     * shared.
     */
    BIG_TITLE(
        R.color.component_main,
        R.color.font_main_selector,
        R.color.actionbar_text_menu_selector,
        R.dimen.toolbar_text_25sp,
        R.dimen.toolbar_height
    ),
    SMALL_TITLE(
        R.color.component_main,
        R.color.font_main_selector,
        R.color.actionbar_text_menu_selector,
        R.dimen.toolbar_size_17sp,
        R.dimen.toolbar_height
    )
    ;

    /**
     * Built once at class load from values(); getEntries returns this same list.
     */
    private static final EnumEntries<ActionBarTheme> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int backgroundColorId;
    private final int titleColorId;
    private final int menuTextColorStateList;
    /**
     * A dimension resource id, not a size in pixels.
     */
    private final int titleSize;
    private final int heightDimenId;

    ActionBarTheme(
        int backgroundColorId,
        int titleColorId,
        int menuTextColorStateList,
        int titleSize,
        int heightDimenId
    ) {
        this.backgroundColorId = backgroundColorId;
        this.titleColorId = titleColorId;
        this.menuTextColorStateList = menuTextColorStateList;
        this.titleSize = titleSize;
        this.heightDimenId = heightDimenId;
    }

    public final int getBackgroundColorId() {
        return backgroundColorId;
    }

    public final int getMenuTextColorStateList() {
        return menuTextColorStateList;
    }

    public final int getTitleColorId() {
        return titleColorId;
    }

    public final int getHeightDimenId() {
        return heightDimenId;
    }

    public final int getTitleSize() {
        return titleSize;
    }

    @NotNull
    public static EnumEntries<ActionBarTheme> getEntries() {
        return $ENTRIES;
    }
}
