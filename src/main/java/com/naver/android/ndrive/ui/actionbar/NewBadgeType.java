package com.naver.android.ndrive.ui.actionbar;

/**
 * Which new badge the profile button of the actionbar shows; NONE hides it.
 */
public enum NewBadgeType {
    NONE,
    PAYMENT_BEFORE_EXPIRE,
    PAYMENT_AFTER_EXPIRE,
    STORAGE_ALMOST_FULL,
    NEW_ALARM,
    NEW_TOGETHER_EXIST,
    NEW_FILE_CLEAN,
}
