/*
 * Gives composable code one shared entry point to the current extended colors and typography. Each
 * getter reads a composition local through the caller's Composer. It returns whatever the nearest
 * enclosing provider supplied, or the local's default when there is none. Trace events wrap the
 * read only while a trace is running.
 */
package com.naver.android.ndrive.design.theme;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.jvm.JvmName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
public final class AppTheme {
    public static final int $stable = 0;
    @NotNull
    public static final AppTheme INSTANCE = new AppTheme();

    /**
     * Private so that INSTANCE stays the only object; callers reach the getters through it.
     */
    private AppTheme() {}

    @Composable
    @JvmName(name = "getColorScheme")
    @NotNull
    public final ExtendedColorScheme getColorScheme(@Nullable Composer $composer, int $changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1562406004, $changed, -1, "com.naver.android.ndrive.design.theme.AppTheme.<get-colorScheme> (Theme.kt:72)");
        }
        // This read must happen during composition, because consume ties it to the current
        // Composer.
        ExtendedColorScheme extendedColorScheme = $composer.consume(ExtendedColorKt.getLocalExtendedColorScheme());
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return extendedColorScheme;
    }

    @Composable
    @JvmName(name = "getTypography")
    @NotNull
    public final AppTypography getTypography(@Nullable Composer $composer, int $changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1605258833, $changed, -1, "com.naver.android.ndrive.design.theme.AppTheme.<get-typography> (Theme.kt:76)");
        }
        AppTypography appTypography = $composer.consume(AppTypographyKt.getLocalAppTypography());
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return appTypography;
    }
}
