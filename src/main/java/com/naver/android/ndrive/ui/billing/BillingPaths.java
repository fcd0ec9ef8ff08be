/*
 * Relative page paths, without a leading slash or host, for the payment agreement, the user's
 * subscription page and the subscription product page.
 */
package com.naver.android.ndrive.ui.billing;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class BillingPaths {
    /**
     * Zero marks the class as stable for Compose.
     */
    public static final int $stable = 0;

    @NotNull
    public static final BillingPaths INSTANCE = new BillingPaths();

    @NotNull
    public static final String PAYMENT_AGREEMENT = "mobile/about/pay/purchase/basic/android";

    @NotNull
    public static final String MY_SUBSCRIPTION = "mobile/about/androidinapp/my";

    @NotNull
    public static final String SUBSCRIBE_PRODUCT = "mobile/about/androidinapp/product";

    private BillingPaths() {}
}
