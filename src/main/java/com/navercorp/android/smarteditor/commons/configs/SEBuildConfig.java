/*
 * Process-wide debug switch kept in a static field and read through the INSTANCE singleton or the
 * static debugD helper.
 */
package com.navercorp.android.smarteditor.commons.configs;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class SEBuildConfig {
    /**
     * Starts false, so debugD prints nothing until setDebugMode(true) is called.
     */
    private static boolean DEBUG;
    public static final int $stable;
    @NotNull public static final SEBuildConfig INSTANCE;

    public final boolean getDEBUG() {
        return DEBUG;
    }

    public final void setDebugMode(boolean mode) {
        DEBUG = mode;
    }

    /**
     * Prints the throwable's stack trace, in debug mode only.
     */
    public static void debugD(@NotNull Throwable throwable) {
        // The throwable is neither logged elsewhere nor rethrown, so with DEBUG off this call has
        // no effect at all.
        if (DEBUG) {
            throwable.printStackTrace();
        }
    }

    private SEBuildConfig() {
    }

    static {
        SEBuildConfig instance = new SEBuildConfig();
        INSTANCE = instance;
        $stable = 8;
    }
}
