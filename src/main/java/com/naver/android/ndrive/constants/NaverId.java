/*
 * Holds two pairs of Naver term and CP code strings, one pair for Naver and one for Naver Cloud,
 * as constants on a singleton whose constructor is private.
 */
package com.naver.android.ndrive.constants;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class NaverId {

    public static final int $stable = 0;

    @NotNull
    public static final NaverId INSTANCE = new NaverId();

    @NotNull
    public static final String NAVER_TERM_CODE = "76";

    @NotNull
    public static final String NAVER_CP_CODE = "280";

    @NotNull
    public static final String NAVER_CLOUD_TERM_CODE = "77";

    @NotNull
    public static final String NAVER_CLOUD_CP_CODE = "118";

    private NaverId() {

    }

}
