/*
 * Converts density-independent pixels to pixels through a singleton, using the display metrics of
 * the Context held by NidAppContext.
 */
package com.navercorp.nid.utils;

import android.util.TypedValue;

import androidx.annotation.Keep;

import com.navercorp.nid.NidAppContext;

import org.jetbrains.annotations.NotNull;

@Keep
public final class DimensionUtil {
    @NotNull
    public static final DimensionUtil INSTANCE = new DimensionUtil();

    private DimensionUtil() {
    }

    public final int dpToPx(float dp) {
        // The int cast truncates: 1.5 dp at density 2.625 gives 3.9375, returned as 3.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, NidAppContext.Companion.getCtx().getResources().getDisplayMetrics());
    }
}
