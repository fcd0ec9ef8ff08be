/*
 * Holds the host name "iab" used in billing scheme URIs, as one constant on a singleton.
 */
package com.naver.android.ndrive.ui.billing;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class BillingSchemeHost {
    public static final int $stable = 0;

    @NotNull
    public static final BillingSchemeHost INSTANCE = new BillingSchemeHost();

    @NotNull
    public static final String IAB = "iab";

    private BillingSchemeHost() {}
}
