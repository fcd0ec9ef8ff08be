package com.navercorp.nid.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * Display conversions through the given context's display metrics.
 */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    /**
     * Converts dp to pixels; the cast truncates, so 1.5 px becomes 1.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
