/*
 * Reads the screen size in pixels from the system-wide Resources display metrics, so callers need
 * no Context.
 */
package com.navercorp.android.videoeditor.utils;

import android.content.res.Resources;

public final class ScreenSizeKt {
    public static final int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static final int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
