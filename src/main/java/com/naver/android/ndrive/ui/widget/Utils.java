/*
 * Static helpers that read the default display's metrics through the window service, converting dp
 * to whole pixels and returning the screen width.
 */
package com.naver.android.ndrive.ui.widget;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public final class Utils {

    private static DisplayMetrics getDisplayMetrics(final Context context) {
        WindowManager windowManager =
            (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displaymetrics);

        return displaymetrics;
    }

    public static int dpToPx(final Context context, final float dp) {
        float density = getDisplayMetrics(context).density;

        // Adding 0.5 before truncating rounds to the nearest pixel. Example: 10 dp at density
        // 2.625 gives 26.25 + 0.5, which truncates to 26.
        return (int) (dp * density + 0.5f);
    }

    public static int getScreenWidth(final Context context) {
        // A null context returns 0 instead of reading the metrics.
        if (context == null)
            return 0;

        return getDisplayMetrics(context).widthPixels;
    }

}
