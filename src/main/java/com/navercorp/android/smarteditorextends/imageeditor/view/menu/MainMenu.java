package com.navercorp.android.smarteditorextends.imageeditor.view.menu;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.navercorp.android.smarteditorextends.imageeditor.R;

public enum MainMenu {
    /**
     * Both ids are 0, which is no valid resource, so callers must not load a title or icon for
     * CLOSED.
     */
    CLOSED(0, 0),

    FILTER(R.string.se_ie_menu_filter, R.drawable.menu_filter),
    CROP(R.string.se_ie_menu_crop_rotate, R.drawable.menu_crop),
    CORRECTION(R.string.se_ie_menu_correction, R.drawable.menu_correct),
    MOSAIC(R.string.se_ie_menu_mosaic, R.drawable.menu_mosaic),
    SIGN(R.string.se_ie_menu_sign, R.drawable.menu_sign),
    HISTORY(R.string.se_ie_menu_history, R.drawable.menu_sign);

    @StringRes
    private final int titleId;
    @DrawableRes
    private final int iconId;

    MainMenu(@StringRes int titleId, @DrawableRes int iconId) {
        this.titleId = titleId;
        this.iconId = iconId;
    }

    /**
     * Returns the drawable id given to the constant, or 0 for CLOSED.
     */
    public int getIconId() {
        return iconId;
    }

    public int getTitleId() {
        return titleId;
    }
}
