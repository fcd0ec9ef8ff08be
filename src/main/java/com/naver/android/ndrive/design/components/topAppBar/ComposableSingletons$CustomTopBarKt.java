/*
 * Caches one composable lambda that renders CustomTopBar. It passes the Modifier companion, the
 * mobile_icon_24_back_b drawable, the settings_cache_data_management title, and null for the three
 * parameters after those. The lambda is created once in a static field and handed out through the
 * single getter, so every caller shares one instance.
 */
package com.naver.android.ndrive.design.components.topAppBar;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;

import com.nhn.android.ndrive.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class ComposableSingletons$CustomTopBarKt {
    @NotNull
    public static final ComposableSingletons$CustomTopBarKt INSTANCE = new ComposableSingletons$CustomTopBarKt();
    /**
     * The key matches the one that cacheDataTopBarContent passes to traceEventStart.
     */
    @NotNull
    private static Function2<Composer, Integer, Unit> _lambda$_1755007385 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-1755007385,
            false, (Function2<Composer, Integer, Unit>) (composer, changed) -> cacheDataTopBarContent(composer, (int) changed));

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    private static final Unit cacheDataTopBarContent(Composer composer, int changed) {
        // With changed = 2, (2 & 3) == 2 makes the first argument false, and the composer may skip
        // to skipToGroupEnd. Other low-bit values yield true.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1755007385, changed, -1,
                        "com.naver.android.ndrive.design.components.topAppBar.ComposableSingletons$CustomTopBarKt.lambda$-1755007385.<anonymous> (CustomTopBar.kt:58)");
            }
            // No click handler or other callback is supplied; the three trailing parameters are
            // all null.
            CustomTopBarKt.CustomTopBar(Modifier.Companion_2, R.drawable.mobile_icon_24_back_b,
                    R.string.settings_cache_data_management, null, null, null, composer, 438, 56);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Skipping leaves the top bar composed earlier untouched.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Returns the cached CustomTopBar lambda, the same instance on every call.
     */
    @NotNull
    public final Function2<Composer, Integer, Unit> getLambda$_1755007385$app_realRelease() {
        return _lambda$_1755007385;
    }
}
