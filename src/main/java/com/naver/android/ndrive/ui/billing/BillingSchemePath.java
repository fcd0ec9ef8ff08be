/*
 * Path segments for the cancel, purchase and restore billing actions; unlike BillingPaths, each
 * starts with a slash, as a URI path does after its host.
 */
package com.naver.android.ndrive.ui.billing;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class BillingSchemePath {
    public static final int $stable = 0;

    @NotNull
    public static final BillingSchemePath INSTANCE = new BillingSchemePath();

    @NotNull
    public static final String CANCEL = "/cancel";

    @NotNull
    public static final String PURCHASE = "/purchase";

    @NotNull
    public static final String RESTORE = "/restore";

    private BillingSchemePath() {}
}
