/*
 * Static pixel helpers: a size taken from the activity's display metrics, and dp converted to
 * pixels with the system density.
 */
package com.navercorp.smarteditor.gallerypicker.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * 화면 크기와 dp 변환.
 */
public class GalleryPickerScreenUtils {

    private GalleryPickerScreenUtils() {
    }

    /**
     * 액티비티 창의 크기(px)
     */
    public static Point getDisplaySize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public static int dpToPixel(float dp) {
        // For example, 10 dp at density 2.625 is 26.25, which rounds to 26.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
