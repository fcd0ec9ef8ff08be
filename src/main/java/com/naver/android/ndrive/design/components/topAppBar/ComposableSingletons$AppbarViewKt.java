/*
 * Caches three composable lambdas for the top app bar components. One draws a close icon, tinted
 * with the theme's main font color. One shows AppbarView titled with the file_version string and a
 * click handler that is remembered on first composition. The third wraps that AppbarView lambda in
 * a Material3 Surface. Nothing in this class uses the close-icon lambda; it is reachable only
 * through its getter. The Surface lambda reads the AppbarView field when it runs, so both must be
 * set, and class initialization does that before any getter returns.
 */
package com.naver.android.ndrive.design.components.topAppBar;

import androidx.compose.material3.IconKt;
import androidx.compose.material3.SurfaceKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;

import com.naver.android.ndrive.design.theme.AppTheme;
import com.nhn.android.ndrive.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class ComposableSingletons$AppbarViewKt {
    @NotNull
    public static final ComposableSingletons$AppbarViewKt INSTANCE = new ComposableSingletons$AppbarViewKt();
    /**
     * Close-icon lambda. Its key matches the traceEventStart call in closeIconContent.
     */
    @NotNull
    private static Function2<Composer, Integer, Unit> lambda$385429155 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(385429155,
            false, (Function2<Composer, Integer, Unit>) (composer, changed) -> closeIconContent(composer, (int) changed));
    /**
     * AppbarView lambda, used as the Surface content in fileVersionAppbarSurface.
     */
    @NotNull
    private static Function2<Composer, Integer, Unit> lambda$2079848242 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(2079848242,
            false, (Function2<Composer, Integer, Unit>) (composer, changed) -> fileVersionAppbarContent(composer, (int) changed));
    /**
     * Surface lambda wrapping the AppbarView lambda.
     */
    @NotNull
    private static Function2<Composer, Integer, Unit> _lambda$_1070449897 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-1070449897,
            false, (Function2<Composer, Integer, Unit>) (composer, changed) -> fileVersionAppbarSurface(composer, (int) changed));

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    private static final Unit fileVersionAppbarContent(Composer composer, int changed) {
        // The body executes unless the composer decides to skip. For example, changed = 2 gives (2
        // & 3) == 2, so the first argument is false and the composer may skip.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2079848242, changed, -1,
                        "com.naver.android.ndrive.design.components.topAppBar.ComposableSingletons$AppbarViewKt.lambda$2079848242.<anonymous> (AppbarView.kt:51)");
            }
            // The title is resolved before the handler lookup, so both are ready when AppbarView
            // is called.
            String title = StringResources_androidKt.stringResource(R.string.file_version, composer, 6);
            // Remembered no-op click handler
            Object onClick = composer.rememberedValue();
            // The Empty sentinel marks the first composition. The handler created here is stored,
            // and later recompositions return the same instance, so AppbarView receives an
            // unchanged onClick.
            if (onClick == Composer.Companion_2.getEmpty()) {
                onClick = (Function0<Unit>) () -> onFileVersionAppbarClick();
                composer.updateRememberedValue(onClick);
            }
            // AppbarView receives the localized title and the remembered handler as its only
            // content arguments.
            AppbarViewKt.AppbarView(title, (Function0) onClick, composer, 48, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Target of the remembered AppbarView click handler. It returns Unit and nothing else.
     */
    private static final Unit onFileVersionAppbarClick() {
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    private static final Unit closeIconContent(Composer composer, int changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(385429155, changed, -1,
                        "com.naver.android.ndrive.design.components.topAppBar.ComposableSingletons$AppbarViewKt.lambda$385429155.<anonymous> (AppbarView.kt:32)");
            }
            // The icon painter comes from mobile_icon_20_close, the content description from
            // description_close, and the tint from AppTheme's fontMain color for the current
            // composition. The modifier is left null.
            IconKt.Icon_ww6aTOc_3(PainterResources_androidKt.painterResource(R.drawable.mobile_icon_20_close, composer,
                    6), StringResources_androidKt.stringResource(R.string.description_close, composer, 6), null,
                    AppTheme.INSTANCE.getColorScheme(composer, 6).getFontMain_0d7_KjU(), composer, 0, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Skipping keeps the icon emitted before without resolving the painter, string or
            // color again.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    private static final Unit fileVersionAppbarSurface(Composer composer, int changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1070449897, changed, -1,
                        "com.naver.android.ndrive.design.components.topAppBar.ComposableSingletons$AppbarViewKt.lambda$-1070449897.<anonymous> (AppbarView.kt:50)");
            }
            // Only the content argument is set: the AppbarView lambda from lambda$2079848242. The
            // other Surface parameters receive null or zero.
            SurfaceKt.Surface_T9BRK9s(null, null, 0L, 0L, 0.0F, 0.0F, null, lambda$2079848242, composer, 12582912, 127);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Returns the Surface-wrapped AppbarView lambda, the same instance on every call.
     */
    @NotNull
    public final Function2<Composer, Integer, Unit> getLambda$_1070449897$app_realRelease() {
        return _lambda$_1070449897;
    }

    /**
     * Returns the bare AppbarView lambda that the Surface lambda also embeds.
     */
    @NotNull
    public final Function2<Composer, Integer, Unit> getLambda$2079848242$app_realRelease() {
        return lambda$2079848242;
    }

    /**
     * Returns the close-icon lambda, whose only route out of this class is this getter.
     */
    @NotNull
    public final Function2<Composer, Integer, Unit> getLambda$385429155$app_realRelease() {
        return lambda$385429155;
    }
}
