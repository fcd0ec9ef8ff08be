/*
 * Holds the Google Play subscriptions page URL and a detail URL format, on a singleton whose
 * private constructor blocks other instances.
 */
package com.naver.android.ndrive.ui.billing;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class BillingConstants {
    public static final int $stable = 0;

    @NotNull
    public static final BillingConstants INSTANCE = new BillingConstants();

    @NotNull
    public static final String GOOGLE_PLAY_SUBSCRIPTION = "https://play.google.com/store/account/subscriptions";

    @NotNull
    public static final String GOOGLE_PLAY_SUBSCRIPTION_DETAIL = GOOGLE_PLAY_SUBSCRIPTION + "?sku=%s&package=%s";

    private BillingConstants() {}
}
