/*
 * Holds the single string constant "MobileApp" on a singleton whose private constructor blocks
 * other instances.
 */
package com.naver.android.ndrive.ui.billing;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class MobileAppConstants {
    public static final int $stable = 0;
    @NotNull
    public static final MobileAppConstants INSTANCE = new MobileAppConstants();

    @NotNull
    public static final String MOBILE_APP = "MobileApp";

    private MobileAppConstants() {}
}
