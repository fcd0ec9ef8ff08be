package com.naver.android.ndrive.ui.widget.AsymmetricGridView;

import android.content.Context;

/**
 * Sizes for the asymmetric grid and the screens around it.
 */
public final class AsymmetricGridViewUtils {

    private AsymmetricGridViewUtils() {
    }

    /** dp to whole pixels, rounded (1.5 dp at density 2 is 3 px). */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
