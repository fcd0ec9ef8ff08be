/*
 * Holds the notification category ids as numeric strings, split into share events and pay events.
 * A single shared instance exists, and the private constructor stops any other from being made.
 * Callers compare against these constants rather than raw literals.
 */
package com.naver.android.ndrive.ui.notification;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class NotificationCatIds {
    public static final int $stable = 0;

    @NotNull
    public static final NotificationCatIds INSTANCE = new NotificationCatIds();

    @NotNull
    public static final String SHARE_ACCEPT = "1";
    @NotNull
    public static final String SHARE_REJECT = "2";
    @NotNull
    public static final String SHARE_CANCEL = "3";
    @NotNull
    public static final String SHARE_INVITE = "4";
    @NotNull
    public static final String SHARE_PERMISSION = "5";
    @NotNull
    public static final String SHARE_UPDATE_FILE = "7";
    @NotNull
    public static final String SHARE_UPDATE_FILES = "8";
    @NotNull
    public static final String SHARE_COMMENT = "11";
    @NotNull
    public static final String SHARE_COMMENT_NESTED = "12";
    @NotNull
    public static final String SHARE_UPDATE_FAIL = "23";
    @NotNull
    public static final String PAY_BEFORE_EXPIRE = "24";
    @NotNull
    public static final String PAY_EXPIRE = "25";
    /**
     * Declared out of numeric order among the pay ids, so declaration order says nothing about
     * value order.
     */
    @NotNull
    public static final String SHARE_ACCEPT_AUTO = "20";
    @NotNull
    public static final String EVENT_APP_DOWNLOAD = "28";
    @NotNull
    public static final String PAY_SUBSCRIBE_REGULAR = "29";
    @NotNull
    public static final String PAY_SUBSCRIBE = "30";
    @NotNull
    public static final String PAY_SUBSCRIBE_FAIL = "31";
    @NotNull
    public static final String PAY_REFUND = "32";
    @NotNull
    public static final String PAY_CANCEL = "33";
    @NotNull
    public static final String PAY_GIFT = "34";
    @NotNull
    public static final String PAY_GIFT_EXPIRE = "35";
    @NotNull
    public static final String PAY_GIFT_REGULAR = "36";
    @NotNull
    public static final String SHARE_USER_LEFT = "42";

    /**
     * Private so INSTANCE stays the only instance, and the class is used only through its
     * constants.
     */
    private NotificationCatIds() {
    }
}
