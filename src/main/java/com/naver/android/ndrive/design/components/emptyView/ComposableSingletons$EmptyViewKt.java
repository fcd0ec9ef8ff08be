/*
 * Holds two composable lambdas, each built once into a static field. The first shows EmptyView
 * with the localized confirm string. The second places the first inside a Material3 Surface. Other
 * code gets them through the instance getters, so every call site reuses the same Function2 object
 * instead of building a new one. The surface lambda reads the content field only when it runs, and
 * by then class initialization has set both fields.
 */
package com.naver.android.ndrive.design.components.emptyView;

import androidx.compose.material3.SurfaceKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.res.StringResources_androidKt;

import com.nhn.android.ndrive.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class ComposableSingletons$EmptyViewKt {
    @NotNull
    public static final ComposableSingletons$EmptyViewKt INSTANCE = new ComposableSingletons$EmptyViewKt();
    /**
     * The int key given to composableLambdaInstance is the same one the body passes to
     * traceEventStart, so the lambda and its trace events share one identifier.
     */
    @NotNull
    private static Function2<Composer, Integer, Unit> lambda$1614977539 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(1614977539,
            false, (Function2<Composer, Integer, Unit>) (composer, changed) -> emptyViewContent(composer, (int) changed));
    /**
     * This lambda's body reads lambda$1614977539 at composition time, not at initialization, so
     * the order of these two declarations does not affect it.
     */
    @NotNull
    private static Function2<Composer, Integer, Unit> _lambda$_1449749720 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-1449749720,
            false, (Function2<Composer, Integer, Unit>) (composer, changed) -> emptyViewSurface(composer, (int) changed));

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    private static final Unit emptyViewContent(Composer composer, int changed) {
        // The body runs when the composer says it should. With changed = 2, (2 & 3) == 2 makes the
        // first argument false, so the composer may skip. With changed = 0 or 1 the argument is
        // true.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1614977539, changed, -1,
                        "com.naver.android.ndrive.design.components.emptyView.ComposableSingletons$EmptyViewKt.lambda$1614977539.<anonymous> (EmptyView.kt:37)");
            }
            // The confirm string is resolved through the composer on each execution, so the text
            // follows the resources of the current composition.
            EmptyViewKt.EmptyView(StringResources_androidKt.stringResource(R.string.confirm, composer, 6), composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Skipping leaves whatever this group emitted before in place, without calling
            // EmptyView again.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    // Wraps the empty view content in a Surface
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    private static final Unit emptyViewSurface(Composer composer, int changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1449749720, changed, -1,
                        "com.naver.android.ndrive.design.components.emptyView.ComposableSingletons$EmptyViewKt.lambda$-1449749720.<anonymous> (EmptyView.kt:36)");
            }
            // The parameters before the content get null or zero, and the content slot gets the
            // EmptyView lambda held in the other field.
            SurfaceKt.Surface_T9BRK9s(null, null, 0L, 0L, 0.0F, 0.0F, null, lambda$1614977539, composer, 12582912, 127);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Returns the Surface-wrapped lambda, the same instance on every call.
     */
    @NotNull
    public final Function2<Composer, Integer, Unit> getLambda$_1449749720$app_realRelease() {
        return _lambda$_1449749720;
    }

    /**
     * Returns the bare EmptyView lambda, the same instance that the Surface lambda embeds.
     */
    @NotNull
    public final Function2<Composer, Integer, Unit> getLambda$1614977539$app_realRelease() {
        return lambda$1614977539;
    }
}
