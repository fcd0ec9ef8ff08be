/*
 * Holds one composable lambda, created once with key 172171397, that renders
 * SettingMovieAutoPlayScreen with 0, false and null arguments; its getter returns that stored
 * instance so every caller shares it.
 */
package com.naver.android.ndrive.ui.setting;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class ComposableSingletons$SettingMovieAutoPlayScreenKt {

    @NotNull
    public static final ComposableSingletons$SettingMovieAutoPlayScreenKt INSTANCE = new ComposableSingletons$SettingMovieAutoPlayScreenKt();

    @NotNull
    private static Function2<Composer, Integer, Unit> lambda$172171397 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(172171397, false, new Function2() {
        @Override
        public final Object invoke(Object composer, Object changed) {
            Unit lambda_172171397$lambda$1;
            lambda_172171397$lambda$1 = ComposableSingletons$SettingMovieAutoPlayScreenKt.lambda_172171397$lambda$1((Composer) composer, ((Integer) changed).intValue());
            return lambda_172171397$lambda$1;
        }
    });

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    private static final Unit lambda_172171397$lambda$1(Composer composer, int changed) {
        // The body is skipped only when the low two bits of changed equal 2 and the composer
        // permits skipping; skipToGroupEnd then keeps the prior output.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(172171397, changed, -1, "com.naver.android.ndrive.ui.setting.ComposableSingletons$SettingMovieAutoPlayScreenKt.lambda$172171397.<anonymous> (SettingMovieAutoPlayScreen.kt:20)");
            }
            // Passes 0, false and four nulls, with the trailing ints 0 and 63 handed through
            // unchanged.
            SettingMovieAutoPlayScreenKt.SettingMovieAutoPlayScreen(0, false, null, null, null, null, composer, 0, 63);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    @NotNull
    public final Function2<Composer, Integer, Unit> getLambda$172171397$app_realRelease() {
        return lambda$172171397;
    }
}
