/*
 * Looks up window and screen sizes in pixels. The Activity overloads use Jetpack WindowManager's
 * current window metrics, which follow split-screen and multi-window bounds. The Context overloads
 * first search for the hosting activity through findActivity. If there is none, they fall back to
 * the metrics of the whole display taken from system resources.
 */
package com.navercorp.android.smarteditor.commons.extfunc;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import androidx.fragment.app.FragmentActivity;
import androidx.window.layout.WindowMetrics;
import androidx.window.layout.WindowMetricsCalculator;

import org.jetbrains.annotations.NotNull;

public final class WindowManagerExtFuncKt {
    public static final int getWindowHeight(@NotNull Activity activity) {
        WindowMetrics windowMetrics = getWindowMetrics(activity);
        return windowMetrics.getBounds().height();
    }

    public static final int getWindowWidth(@NotNull Activity activity) {
        WindowMetrics windowMetrics = getWindowMetrics(activity);
        return windowMetrics.getBounds().width();
    }

    public static final int getWindowHeight(@NotNull Context context) {
        FragmentActivity activity = ContextExtFuncKt.findActivity(context);
        if (activity != null) {
            return getWindowHeight(activity);
        }
        // Without an activity, such as with an application context, the full display height is
        // used, and it can be larger than the app's window.
        return getScreenHeight();
    }

    public static final int getWindowWidth(@NotNull Context context) {
        FragmentActivity activity = ContextExtFuncKt.findActivity(context);
        if (activity != null) {
            return getWindowWidth(activity);
        }
        // Same fallback as the height lookup: the display width applies when no activity wraps the
        // context.
        return getScreenWidth();
    }

    public static final int getScreenHeight() {
        return getScreenSize().heightPixels;
    }

    public static final int getScreenWidth() {
        return getScreenSize().widthPixels;
    }

    @NotNull
    public static final DisplayMetrics getScreenSize() {
        // System resources are not tied to any app configuration, so these metrics describe the
        // display rather than the current window.
        Resources system = Resources.getSystem();
        return system.getDisplayMetrics();
    }

    @NotNull
    public static final WindowMetrics getWindowMetrics(@NotNull Activity activity) {
        // Metrics are computed again on every call, so the result follows window resizes.
        return WindowMetricsCalculator.Companion.getOrCreate().computeCurrentWindowMetrics(activity);
    }
}
