/*
 * Static helper that turns a color array and stroke width into a drawable.
 */
package com.naver.android.ndrive.ui.widget.smoothprogressbar;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;

public final class SmoothProgressBarUtils {

    private SmoothProgressBarUtils() {
    }

    /**
     * Returns null for a null or empty color array, so callers must handle no drawable; otherwise
     * wraps a ColorsShape built from both arguments.
     */
    public static Drawable generateDrawableWithColors(int[] colors, float strokeWidth) {
        if (colors == null || colors.length == 0) {
            return null;
        }

        final ShapeDrawable sd = new ShapeDrawable(new ColorsShape(strokeWidth, colors));
        return sd;
    }

}
