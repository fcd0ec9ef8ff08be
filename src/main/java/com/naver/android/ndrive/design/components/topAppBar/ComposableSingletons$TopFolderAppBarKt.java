/*
 * Caches two composable lambdas for the top folder app bar. The content lambda calls
 * TopFolderAppBar with three integer resource ids given as literals, the flags true and false, and
 * a click handler remembered on first composition. The surface lambda wraps the content lambda in
 * a Material3 Surface. Callers get them through the instance getters, which return the same
 * objects every time. The surface body reads the content field at composition time, after class
 * initialization has filled it.
 */
package com.naver.android.ndrive.design.components.topAppBar;

import androidx.compose.material3.SurfaceKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class ComposableSingletons$TopFolderAppBarKt {
    @NotNull
    public static final ComposableSingletons$TopFolderAppBarKt INSTANCE = new ComposableSingletons$TopFolderAppBarKt();
    /**
     * Content lambda. It is declared first and used as the Surface content.
     */
    @NotNull
    private static Function2<Composer, Integer, Unit> _lambda$_2141162248 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-2141162248,
            false, (Function2<Composer, Integer, Unit>) (composer, changed) -> topFolderAppBarContent(composer, (int) changed));
    /**
     * Surface lambda wrapping _lambda$_2141162248.
     */
    @NotNull
    private static Function2<Composer, Integer, Unit> lambda$1333190301 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(1333190301,
            false, (Function2<Composer, Integer, Unit>) (composer, changed) -> topFolderAppBarSurface(composer, (int) changed));

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    private static final Unit topFolderAppBarSurface(Composer composer, int changed) {
        // With changed = 2, (2 & 3) == 2 gives false and the composer may skip. Other low-bit
        // values let the body run.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1333190301, changed, -1,
                        "com.naver.android.ndrive.design.components.topAppBar.ComposableSingletons$TopFolderAppBarKt.lambda$1333190301.<anonymous> (TopFolderAppBar.kt:72)");
            }
            // Only the content slot is set, to the TopFolderAppBar lambda. The rest of the Surface
            // parameters are null or zero.
            SurfaceKt.Surface_T9BRK9s(null, null, 0L, 0L, 0.0F, 0.0F, null, _lambda$_2141162248, composer, 12582912,
                    127);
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
    private static final Unit topFolderAppBarContent(Composer composer, int changed) {
        // The same skip check applies here: when the low two bits of changed are 2, the composer
        // may skip.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2141162248, changed, -1,
                        "com.naver.android.ndrive.design.components.topAppBar.ComposableSingletons$TopFolderAppBarKt.lambda$-2141162248.<anonymous> (TopFolderAppBar.kt:73)");
            }
            // Remembered no-op click handler
            Object onClick = composer.rememberedValue();
            // The first composition finds the Empty sentinel and stores the new handler. Later
            // recompositions reuse it, so TopFolderAppBar sees an unchanged onClick.
            if (onClick == Composer.Companion_2.getEmpty()) {
                onClick = (Function0<Unit>) () -> onTopFolderBackClick();
                composer.updateRememberedValue(onClick);
            }
            // The three ids are numeric literals rather than R fields, so they do not track this
            // project's generated resource ids.
            TopFolderAppBarKt.TopFolderAppBar(17039370, 17039360, 17301533, true, false, (Function0) onClick, composer,
                    224694, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Target of the remembered handler. It returns Unit and nothing else.
     */
    private static final Unit onTopFolderBackClick() {
        return Unit.INSTANCE;
    }

    /**
     * Returns the bare TopFolderAppBar lambda that the Surface lambda embeds.
     */
    @NotNull
    public final Function2<Composer, Integer, Unit> getLambda$_2141162248$app_realRelease() {
        return _lambda$_2141162248;
    }

    /**
     * Returns the Surface-wrapped lambda, the same instance on every call.
     */
    @NotNull
    public final Function2<Composer, Integer, Unit> getLambda$1333190301$app_realRelease() {
        return lambda$1333190301;
    }
}
