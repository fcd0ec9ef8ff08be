/*
 * Named integer codes for billing outcomes, such as nothing to restore or a paused or pending
 * purchase already existing.
 */
package com.naver.android.ndrive.ui.billing;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class BillingErrorCode {
    /**
     * Zero marks the class as stable for Compose, as it holds only constants.
     */
    public static final int $stable = 0;

    @NotNull
    public static final BillingErrorCode INSTANCE = new BillingErrorCode();

    public static final int INVALID_PARAMETER = 1001;
    public static final int NOTHING_TO_RESTORE = -9070;
    public static final int PAUSED_PURCHASE_EXIST = -9080;
    public static final int PENDING_PURCHASE_EXIST = -9090;
    public static final int ALREADY_PROCESSED = 10102;

    private BillingErrorCode() {}
}
