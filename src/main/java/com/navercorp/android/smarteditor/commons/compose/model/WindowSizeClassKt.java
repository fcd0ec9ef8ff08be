/*
 * Maps a window width in dp to a WindowSizeClass during composition and keeps the result in the
 * composer's remembered slot. The bucket is recomputed only when windowWidth is reported or
 * detected as changed, or when nothing has been stored yet; otherwise the stored constant is
 * returned as is. Each start group call must stay paired with its end group call, because the
 * composer tracks its slots through these nested groups.
 */
package com.navercorp.android.smarteditor.commons.compose.model;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.unit.Dp;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Platform WindowSizeClass 를 조회하기 위한 Extension encapsulate. 현재는 width 만 있음 */
public final class WindowSizeClassKt {
    @Composable
    @NotNull
    public static final WindowSizeClass rememberWindowSizeClass_8Feqmps(float windowWidth, @Nullable Composer $composer, int $changed) {
        $composer.startReplaceGroup(1454912183);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1454912183, $changed, -1, "com.navercorp.android.smarteditor.commons.compose.model.rememberWindowSizeClass (WindowSizeClass.kt:14)");
        }

        WindowSizeClass windowSizeClass;
        $composer.startReplaceGroup(-473907983);
        // The low bits of $changed say what the caller knows about windowWidth. If that is
        // unknown, composer.changed compares windowWidth with the last value seen. If the caller
        // already flagged it as changed, the bucket is recomputed without asking.
        boolean invalid$iv = ($changed & 14 ^ 6) > 4 && $composer.changed(windowWidth) || ($changed & 6) == 4;
        Object it$iv = $composer.rememberedValue();
        if (invalid$iv || it$iv == Composer.Companion.getEmpty()) {
            // Both bounds use strict less-than, so 599dp gives Compact, 600dp and 839dp give
            // Medium, and 840dp gives Expanded.
            if (Dp.compareTo_0680j_4_2(windowWidth, Dp.constructor_impl(600)) < 0) {
                it$iv = WindowSizeClass.Compact;
            } else if (Dp.compareTo_0680j_4_2(windowWidth, Dp.constructor_impl(840)) < 0) {
                it$iv = WindowSizeClass.Medium;
            } else {
                it$iv = WindowSizeClass.Expanded;
            }

            // Storing the new constant is what lets later recompositions with the same width skip
            // this branch.
            $composer.updateRememberedValue(it$iv);
        }

        windowSizeClass = (WindowSizeClass)it$iv;
        $composer.endReplaceGroup();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        $composer.endReplaceGroup();
        return windowSizeClass;
    }
}
