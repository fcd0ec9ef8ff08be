package com.nhn.android.baseui;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * The screen's resolution in pixels and its density, read from the system's display metrics when the class loads.
 */
public class ScreenInfo {
    public static int mWidth;
    public static int mHeight;
    public static float mDensity;

    static {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        mWidth = metrics.widthPixels;
        mHeight = metrics.heightPixels;
        mDensity = metrics.density;
    }

    /**
     * dp in pixels, rounded.
     */
    public static int dp2px(int dp) {
        return Math.round(dp * mDensity);
    }
}
