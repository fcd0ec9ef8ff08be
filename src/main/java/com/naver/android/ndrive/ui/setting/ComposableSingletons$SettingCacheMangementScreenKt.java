/*
 * Holds two composable lambdas as shared static instances, each built once through
 * ComposableLambdaKt.composableLambdaInstance with a fixed integer key and handed out by a getter.
 * One renders SettingCacheManagementScreen with 0L and null arguments; the other renders a
 * CompleteButton labelled with settings_cache_data_delete whose click handler does nothing. Both
 * bodies follow the same shape: skip when the composer reports no change, otherwise run the UI
 * call wrapped in optional trace events. INSTANCE is the single object through which callers reach
 * the getters.
 */
package com.naver.android.ndrive.ui.setting;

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

public final class ComposableSingletons$SettingCacheMangementScreenKt {

    @NotNull
    public static final ComposableSingletons$SettingCacheMangementScreenKt INSTANCE = new ComposableSingletons$SettingCacheMangementScreenKt();

    @NotNull
    private static Function2<Composer, Integer, Unit> _lambda$_1614856292 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-1614856292, false, new Function2() {
        @Override
        public final Object invoke(Object composer, Object changed) {
            Unit lambda_1614856292$lambda$0;
            lambda_1614856292$lambda$0 = ComposableSingletons$SettingCacheMangementScreenKt.lambda_1614856292$lambda$0((Composer) composer, ((Integer) changed).intValue());
            return lambda_1614856292$lambda$0;
        }
    });

    @NotNull
    private static Function2<Composer, Integer, Unit> lambda$1096415654 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(1096415654, false, new Function2() {
        @Override
        public final Object invoke(Object composer, Object changed) {
            Unit lambda_1096415654$lambda$3;
            lambda_1096415654$lambda$3 = ComposableSingletons$SettingCacheMangementScreenKt.lambda_1096415654$lambda$3((Composer) composer, ((Integer) changed).intValue());
            return lambda_1096415654$lambda$3;
        }
    });

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    private static final Unit lambda_1096415654$lambda$3(Composer composer, int changed) {
        // The body is skipped only when the low two bits of changed equal 2 and the composer
        // allows skipping; otherwise the button is emitted again.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                // Tracing runs only while a trace is in progress, and the key passed here matches
                // the one given to composableLambdaInstance so trace sections line up with this
                // lambda.
                ComposerKt.traceEventStart(1096415654, changed, -1, "com.naver.android.ndrive.ui.setting.ComposableSingletons$SettingCacheMangementScreenKt.lambda$1096415654.<anonymous> (SettingCacheMangementScreen.kt:43)");
            }
            Object objRememberedValue = composer.rememberedValue();
            // The Empty sentinel means nothing has been remembered yet at this slot, so the click
            // handler is created on the first composition only and later passes reuse the same
            // instance.
            if (objRememberedValue == Composer.Companion.getEmpty()) {
                objRememberedValue = new Function0() {
                    @Override
                    public final Object invoke() {
                        Unit lambda_1096415654$lambda$3$lambda$2;
                        lambda_1096415654$lambda$3$lambda$2 = ComposableSingletons$SettingCacheMangementScreenKt.lambda_1096415654$lambda$3$lambda$2();
                        return lambda_1096415654$lambda$3$lambda$2;
                    }
                };
                // Storing the handler in the composer keeps its identity stable, so CompleteButton
                // does not see a new callback on each recomposition.
                composer.updateRememberedValue(objRememberedValue);
            }
            // The label resource, 1L and the remembered handler are passed with the trailing int
            // 438 handed straight to the button.
            SettingCacheMangementScreenKt.CompleteButton(R.string.settings_cache_data_delete, 1L, (Function0<Unit>) objRememberedValue, composer, 438);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Skipping keeps the output from the previous composition for this group in place.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Returns Unit without side effects, so tapping this button does nothing.
     */
    private static final Unit lambda_1096415654$lambda$3$lambda$2() {
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    private static final Unit lambda_1614856292$lambda$0(Composer composer, int changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1614856292, changed, -1, "com.naver.android.ndrive.ui.setting.ComposableSingletons$SettingCacheMangementScreenKt.lambda$-1614856292.<anonymous> (SettingCacheMangementScreen.kt:35)");
            }
            // Renders the screen with 0L and two nulls; the trailing ints 0 and 7 are passed
            // through as given.
            SettingCacheMangementScreenKt.SettingCacheManagementScreen(0L, null, null, composer, 0, 7);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    @NotNull
    public final Function2<Composer, Integer, Unit> getLambda$_1614856292$app_realRelease() {
        return _lambda$_1614856292;
    }

    @NotNull
    public final Function2<Composer, Integer, Unit> getLambda$1096415654$app_realRelease() {
        return lambda$1096415654;
    }
}
