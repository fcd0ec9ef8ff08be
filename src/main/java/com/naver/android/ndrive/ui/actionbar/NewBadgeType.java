package com.naver.android.ndrive.ui.actionbar;

import androidx.annotation.StringRes;

import com.nhn.android.ndrive.R;

/**
 * Which new badge the profile button of the actionbar shows; NONE hides it. A type with a tooltip
 * text also shows that tooltip over the profile button.
 */
public enum NewBadgeType {
    NONE,
    PAYMENT_BEFORE_EXPIRE,
    PAYMENT_AFTER_EXPIRE,
    STORAGE_ALMOST_FULL(R.string.banner_storage_almostfull),
    NEW_ALARM,
    NEW_TOGETHER_EXIST,
    NEW_FILE_CLEAN;

    @StringRes
    private final int tooltipText;

    NewBadgeType() {
        this(0);
    }

    NewBadgeType(@StringRes int tooltipText) {
        this.tooltipText = tooltipText;
    }

    @StringRes
    public int getTooltipText() {
        return tooltipText;
    }

    public boolean needToShowTooltip() {
        return tooltipText != 0;
    }
}
