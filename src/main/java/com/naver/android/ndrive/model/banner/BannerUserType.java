/*
 * Lists banner audiences (all, paid or free users), each paired with a one-letter payment code
 * returned by getPaymentType.
 */
package com.naver.android.ndrive.model.banner;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum BannerUserType {
    ALL_USER("A"),
    PAID_USER("Y"),
    FREE_USER("N");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * Fixed per constant at construction: ALL_USER holds "A", PAID_USER holds "Y" and FREE_USER
     * holds "N".
     */
    @NotNull
    private final String paymentType;

    private BannerUserType(String paymentType) {
        this.paymentType = paymentType;
    }

    @NotNull
    public static EnumEntries<BannerUserType> getEntries() {
        return $ENTRIES;
    }

    @NotNull
    public final String getPaymentType() {
        return paymentType;
    }
}
