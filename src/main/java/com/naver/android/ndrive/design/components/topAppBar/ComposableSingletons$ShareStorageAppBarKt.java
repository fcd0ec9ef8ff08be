/*
 * Builds two cached composable lambdas for the share-storage app bar. The content lambda calls
 * ShareStorageAppBar with the icon_16_delete drawable, the cancel and confirm strings, and a click
 * handler remembered on first composition. The surface lambda places that content lambda inside a
 * Material3 Surface. Both are reached through the instance getters. The surface lambda reads the
 * content field only when it runs, after class initialization has set it.
 */
package com.naver.android.ndrive.design.components.topAppBar;

import androidx.compose.material3.SurfaceKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.nhn.android.ndrive.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class ComposableSingletons$ShareStorageAppBarKt {
    @NotNull
    public static final ComposableSingletons$ShareStorageAppBarKt INSTANCE = new ComposableSingletons$ShareStorageAppBarKt();
    /**
     * Content lambda, used as the Surface content by shareStorageAppBarSurface.
     */
    @NotNull
    private static Function2<Composer, Integer, Unit> lambda$443041284 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(443041284,
            false, (Function2<Composer, Integer, Unit>) (composer, changed) -> shareStorageAppBarContent(composer, (int) changed));
    /**
     * Surface lambda wrapping the content lambda.
     */
    @NotNull
    private static Function2<Composer, Integer, Unit> lambda$1202724841 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(1202724841,
            false, (Function2<Composer, Integer, Unit>) (composer, changed) -> shareStorageAppBarSurface(composer, (int) changed));

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    private static final Unit shareStorageAppBarSurface(Composer composer, int changed) {
        // For changed = 2, the first argument (2 & 3) != 2 is false, and the composer may skip.
        // For changed = 0 it is true and the body runs.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1202724841, changed, -1,
                        "com.naver.android.ndrive.design.components.topAppBar.ComposableSingletons$ShareStorageAppBarKt.lambda$1202724841.<anonymous> (ShareStorageAppBar.kt:57)");
            }
            // The content slot gets lambda$443041284. Every earlier Surface parameter is null or
            // zero.
            SurfaceKt.Surface_T9BRK9s(null, null, 0L, 0L, 0.0F, 0.0F, null, lambda$443041284, composer, 12582912, 127);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    private static final Unit shareStorageAppBarContent(Composer composer, int changed) {
        // The same skip check applies here: the low two bits of changed equal to 2 let the
        // composer skip.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(443041284, changed, -1,
                        "com.naver.android.ndrive.design.components.topAppBar.ComposableSingletons$ShareStorageAppBarKt.lambda$443041284.<anonymous> (ShareStorageAppBar.kt:58)");
            }
            // Remembered no-op click handler
            Object onClick = composer.rememberedValue();
            // The Empty sentinel appears only until a value is stored. After that, recompositions
            // reuse the first handler instead of building a new Function0.
            if (onClick == Composer.Companion_2.getEmpty()) {
                onClick = (Function0<Unit>) () -> onShareStorageCancelClick();
                composer.updateRememberedValue(onClick);
            }
            // The three leading arguments are resource ids: an icon and two string labels. The
            // remembered handler follows them.
            ShareStorageAppBarKt.ShareStorageAppBar(R.drawable.icon_16_delete, R.string.cancel, R.string.confirm,
                    (Function0) onClick, composer, 3510, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Skipping keeps the app bar composed earlier without rebuilding the handler.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Target of the remembered handler. It returns Unit and nothing else.
     */
    private static final Unit onShareStorageCancelClick() {
        return Unit.INSTANCE;
    }

    /**
     * Returns the Surface-wrapped lambda, the same instance on every call.
     */
    @NotNull
    public final Function2<Composer, Integer, Unit> getLambda$1202724841$app_realRelease() {
        return lambda$1202724841;
    }

    /**
     * Returns the bare ShareStorageAppBar lambda that the Surface lambda also embeds.
     */
    @NotNull
    public final Function2<Composer, Integer, Unit> getLambda$443041284$app_realRelease() {
        return lambda$443041284;
    }
}
