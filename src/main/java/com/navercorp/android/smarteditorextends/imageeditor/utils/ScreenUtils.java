/*
 * Converts between dp and pixels, measures the angle of the line between two points, and applies
 * percent opacity to a color. The display helpers read Resources.getSystem() metrics for the
 * device's default display.
 */
package com.navercorp.android.smarteditorextends.imageeditor.utils;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.util.DisplayMetrics;

public class ScreenUtils {

    /**
     * Scales by densityDpi/160 and rounds: 10 dp at 480 dpi gives 10 * 3 = 30 px.
     */
    public static int dpToPixel(final float dp) {
        final DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return Math.round(dp * (metrics.densityDpi / 160f));
    }

    public static double getAngleInDegree(final float firstX, final float firstY, final float secondX, final float secondY) {
        final double angleInRadian = getAngleInRadian(firstX, firstY, secondX, secondY);

        return Math.toDegrees(angleInRadian);
    }

    /**
     * atan2 of (dy, dx) gives a value from -π to π measured from the positive x axis; with screen
     * y growing downward, positive angles turn clockwise on screen.
     */
    public static double getAngleInRadian(final float firstX, final float firstY, final float secondX, final float secondY) {
        final double deltaX = secondX - firstX;
        final double deltaY = secondY - firstY;

        return Math.atan2(deltaY, deltaX);
    }

    /**
     * @param intPercentOfOpacity : 불투명도(%)
     *
     * */
    public static int getColorWithOpacity(final int targetColor, final int intPercentOfOpacity) {
        // Integer math truncates: 50 percent gives 50 * 255 / 100 = 127.
        final int alpha = intPercentOfOpacity * 255 / 100;

        return Color.argb(
                alpha,
                Color.red(targetColor),
                Color.green(targetColor),
                Color.blue(targetColor));
    }

    public static Point getScreenSize() {
        return new Point(
                Resources.getSystem().getDisplayMetrics().widthPixels
                ,Resources.getSystem().getDisplayMetrics().heightPixels);
    }

    public static float pixelToDp(final float py) {
        final DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();

        return py / (metrics.densityDpi / 160f);
    }
}
