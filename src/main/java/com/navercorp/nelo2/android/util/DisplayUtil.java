package com.navercorp.nelo2.android.util;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.util.DisplayMetrics;
import android.view.Display;

/**
 * A line on each of the device's displays, for the crash report.
 */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    public static String collectDisplays(Context context) {
        StringBuilder result = new StringBuilder();
        DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        if (displayManager == null) {
            return "";
        }
        for (Display display : displayManager.getDisplays()) {
            DisplayMetrics metrics = new DisplayMetrics();
            display.getRealMetrics(metrics);
            result.append(display.getDisplayId()).append('.')
                    .append(" name=").append(display.getName())
                    .append(" size=").append(metrics.widthPixels).append('x').append(metrics.heightPixels)
                    .append(" density=").append(metrics.densityDpi)
                    .append(" rotation=").append(display.getRotation())
                    .append(" refreshRate=").append(display.getRefreshRate())
                    .append('\n');
        }
        return result.toString();
    }
}
