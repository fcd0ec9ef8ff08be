/*
 * Groups the string keys and the two option arrays used by link sharing as static constants on a
 * singleton. The getters return the same array instances as the static fields, so writing an
 * element through either one changes it for every caller.
 */
package com.naver.android.ndrive.ui.share;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class LinkSharingConstants {
    @NotNull
    public static final LinkSharingConstants INSTANCE = new LinkSharingConstants();
    public static final int $stable = 8;

    @NotNull
    public static final String EXTRA_ITEM = "extra_item";

    @NotNull
    public static final String EXTRA_TITLE = "extra_title";

    @NotNull
    public static final String EXTRA_URI_STRING = "extra_uri_string";

    @NotNull
    public static final String EXTRA_SHARE_KEY = "extra_share_key";

    @NotNull
    public static final String EXTRA_CURRENT_VALUE = "extra_current_value";

    @NotNull
    public static final String EXTRA_RESOURCE_KEY = "extraResourceKey";

    /**
     * Both option arrays have five entries, rise in value and end with -1.
     */
    @NotNull
    public static final Integer[] DATE_TYPES = {1, 7, 30, 90, -1};

    @NotNull
    public static final Integer[] COUNT_TYPES = {2, 10, 50, 100, -1};


    @NotNull
    public final Integer[] getDATE_TYPES() {
        return DATE_TYPES;
    }

    @NotNull
    public final Integer[] getCOUNT_TYPES() {
        return COUNT_TYPES;
    }

    private LinkSharingConstants() { }
}
