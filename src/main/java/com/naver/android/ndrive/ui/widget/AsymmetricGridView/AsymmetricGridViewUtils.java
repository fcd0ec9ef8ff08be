package com.naver.android.ndrive.ui.widget.AsymmetricGridView;

import android.content.Context;

import com.naver.android.ndrive.ui.widget.Utils;

/**
 * Sizes for the asymmetric grid and the screens around it.
 */
public final class AsymmetricGridViewUtils {

    private AsymmetricGridViewUtils() {
    }

    /** dp to whole pixels, rounded: the widgets' own Utils.dpToPx under the name these screens use. */
    public static int dpToPx(Context context, float dp) {
        return Utils.dpToPx(context, dp);
    }
}
