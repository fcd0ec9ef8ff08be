/*
 * Static helpers over an Android Context. findActivity walks down wrapper chains to the
 * FragmentActivity that hosts them, and requireActivity throws when there is none. Dark mode
 * counts as on when either the system configuration or the app-wide AppCompat night setting says
 * so. The class also builds a market link for a package and reads a tablet flag from resources.
 */
package com.navercorp.android.smarteditor.commons.extfunc;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentActivity;

import com.navercorp.android.smarteditor.commons.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ContextExtFuncKt {
    @NotNull
    public static final FragmentActivity requireActivity(@NotNull Context context) {
        FragmentActivity activity = findActivity(context);
        if (activity != null) {
            return activity;
        }
        throw new IllegalStateException("Required value was null.".toString());
    }

    @Nullable
    public static final FragmentActivity findActivity(@Nullable Context startContext) {
        Context context = startContext;
        if (context == null) {
            return null;
        }
        // Unwrap context wrappers until an activity is reached
        while (!(context instanceof FragmentActivity)) {
            // A context that is not a wrapper has no base to unwrap, so the chain ends without an
            // activity. An application context ends the same way once its base is reached.
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (FragmentActivity) context;
    }

    @NotNull
    public static final String getPlayStoreUrl(@NotNull String packageName) {
        String playStoreUrl;
        try {
            playStoreUrl = "market://details?id=" + packageName;
        } catch (ActivityNotFoundException e) {
            playStoreUrl = "https://play.google.com/store/apps/details?id=" + packageName;
        }
        return playStoreUrl;
    }

    public static final boolean isSystemDarkMode(@Nullable Context context) {
        if (context == null) {
            return false;
        }
        // 48 (0x30) is the night-mode mask of Configuration.uiMode and 32 (0x20) is its night-yes
        // value, so other uiMode bits such as the UI type are ignored.
        int nightModeFlag = context.getResources().getConfiguration().uiMode & 48;
        return nightModeFlag == 32;
    }

    public static final boolean isSettingsDarkMode() {
        // 2 is AppCompatDelegate.MODE_NIGHT_YES. Follow-system and auto modes don't match here and
        // depend on isSystemDarkMode instead.
        return AppCompatDelegate.getDefaultNightMode() == 2;
    }

    public static final boolean isSEDarkMode(@Nullable Context context) {
        // Either source is enough, so a null context still gives true when the app-wide setting
        // forces night mode.
        return isSystemDarkMode(context) || isSettingsDarkMode();
    }

    public static final boolean isTablet(@NotNull Context context) {
        return context.getResources().getBoolean(R.bool.se_is_tablet);
    }
}
