/*
 * Builds two fixed sample confirm dialogs from Compose lambdas that are created once and kept in
 * static fields. Each chain starts at a Surface lambda whose content is a dialog lambda. That
 * dialog lambda remembers its click callbacks and calls ConfirmDialogKt.ConfirmDialog with string
 * resource ids, those callbacks and a subtitle lambda. The subtitle lambda renders padded text in
 * the theme's subtitle1 style. The plain dialog fills only the cancel and confirm slots, while the
 * neutral dialog also passes a neutral button label and a neutral callback. Each key given to
 * composableLambdaInstance is the same one traced inside that lambda's body and written into its
 * getter's name.
 */
package com.naver.android.ndrive.design.components.dialog;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.material3.SurfaceKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.unit.Dp;

import com.naver.android.ndrive.design.theme.AppTheme;
import com.nhn.android.ndrive.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class ComposableSingletons$ConfirmDialogKt {

    @NotNull
    public static final ComposableSingletons$ConfirmDialogKt INSTANCE = new ComposableSingletons$ConfirmDialogKt();

    @NotNull
    private static Function2<Composer, Integer, Unit> subtitleTextLambda = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(765820590, false,
            (Function2<Composer, Integer, Unit>) (composer, i) -> composeSubtitleText(composer, (int) i));

    @NotNull
    private static Function2<Composer, Integer, Unit> confirmDialogLambda = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(99166329, false,
            (Function2<Composer, Integer, Unit>) (composer, i) -> composeConfirmDialog(composer, (int) i));

    @NotNull
    private static Function2<Composer, Integer, Unit> confirmDialogSurfaceLambda = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-1102307724, false,
            (Function2<Composer, Integer, Unit>) (composer, i) -> composeConfirmDialogSurface(composer, (int) i));

    @NotNull
    private static Function2<Composer, Integer, Unit> subtitleTextPreviewLambda = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(924770903, false,
            (Function2<Composer, Integer, Unit>) (composer, i) -> composeSubtitleTextPreview(composer, (int) i));

    @NotNull
    private static Function2<Composer, Integer, Unit> neutralDialogLambda = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(598322732, false,
            (Function2<Composer, Integer, Unit>) (composer, i) -> composeNeutralConfirmDialog(composer, (int) i));

    @NotNull
    private static Function2<Composer, Integer, Unit> neutralDialogSurfaceLambda = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-222292015, false,
            (Function2<Composer, Integer, Unit>) (composer, i) -> composeNeutralDialogSurface(composer, (int) i));

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    private static final Unit composeSubtitleText(Composer composer, int i) {
        // Whether the body runs depends on the caller's flags. For example, i = 2 makes the first
        // argument false and the second 0, so the composer may skip. If it does, skipToGroupEnd
        // keeps the previous Text instead of emitting a new one.
        if (composer.shouldExecute((i & 3) != 2, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(765820590, i, -1, "com.naver.android.ndrive.design.components.dialog.ComposableSingletons$ConfirmDialogKt.lambda$765820590.<anonymous> (ConfirmDialog.kt:111)");
            }
            // The style is read from AppTheme typography during composition, so it comes from
            // whatever theme is in effect at this point in the tree.
            TextStyle subtitle1 = AppTheme.INSTANCE.getTypography(composer, 6).getSubtitle1();
            // Pads the text by 16 dp on all four sides and passes subtitle1 in the style slot near
            // the end. All other Text parameters stay at their defaults.
            TextKt.Text__4IGK_g("This is a confirmation dialog.", PaddingKt.padding_3ABfNKs(Modifier.Companion_2, Dp.constructor_impl(16)), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, subtitle1, composer, 54, 0, 65532);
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
    private static final Unit composeConfirmDialog(Composer composer, int i) {
        if (composer.shouldExecute((i & 3) != 2, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(99166329, i, -1, "com.naver.android.ndrive.design.components.dialog.ComposableSingletons$ConfirmDialogKt.lambda$99166329.<anonymous> (ConfirmDialog.kt:104)");
            }
            // The first composition finds the Empty marker, builds the dismiss lambda and stores
            // it. Later recompositions reuse that stored instance, so ConfirmDialog gets the same
            // callback object each time.
            Object rememberedDismiss = composer.rememberedValue();
            Composer.Companion companion = Composer.Companion_2;
            if (rememberedDismiss == companion.getEmpty()) {
                rememberedDismiss = (Function0<Unit>) () -> onDismissRequest();
                composer.updateRememberedValue(rememberedDismiss);
            }
            Function0 dismissCallback = (Function0) rememberedDismiss;
            // Slots are matched by call order, so the dismiss, cancel and confirm reads must stay
            // in this sequence.
            Object rememberedCancel = composer.rememberedValue();
            if (rememberedCancel == companion.getEmpty()) {
                rememberedCancel = (Function0<Unit>) () -> onCancel();
                composer.updateRememberedValue(rememberedCancel);
            }
            Function0 cancelCallback = (Function0) rememberedCancel;
            Object rememberedConfirm = composer.rememberedValue();
            if (rememberedConfirm == companion.getEmpty()) {
                rememberedConfirm = (Function0<Unit>) () -> onConfirm();
                composer.updateRememberedValue(rememberedConfirm);
            }
            // Arguments are positional: the dismiss callback, a null, R.string.cancel, a null in
            // the slot that the neutral dialog fills with its label, R.string.confirm, the cancel
            // callback, another null, and the confirm callback. The subtitle lambda comes next as
            // the dialog's content, followed by the composer and flag values.
            ConfirmDialogKt.ConfirmDialog(dismissCallback, null, R.string.cancel, null, R.string.confirm, cancelCallback, null, (Function0) rememberedConfirm, subtitleTextLambda, composer, 113467782, 74);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Returns Unit.INSTANCE with no other effect. The remembered lambdas wrap this, onCancel and
     * onConfirm.
     */
    private static final Unit onDismissRequest() {
        return Unit.INSTANCE;
    }

    private static final Unit onCancel() {
        return Unit.INSTANCE;
    }

    private static final Unit onConfirm() {
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    private static final Unit composeConfirmDialogSurface(Composer composer, int i) {
        if (composer.shouldExecute((i & 3) != 2, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1102307724, i, -1, "com.naver.android.ndrive.design.components.dialog.ComposableSingletons$ConfirmDialogKt.lambda$-1102307724.<anonymous> (ConfirmDialog.kt:103)");
            }
            // Places the plain confirm dialog lambda as the content of a Surface with all other
            // parameters at their defaults. This Surface lambda starts the first chain.
            SurfaceKt.Surface_T9BRK9s(null, null, 0L, 0L, 0.0f, 0.0f, null, confirmDialogLambda, composer, 12582912, 127);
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
    private static final Unit composeSubtitleTextPreview(Composer composer, int i) {
        if (composer.shouldExecute((i & 3) != 2, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(924770903, i, -1, "com.naver.android.ndrive.design.components.dialog.ComposableSingletons$ConfirmDialogKt.lambda$924770903.<anonymous> (ConfirmDialog.kt:135)");
            }
            // Emits the same string, padding and subtitle1 style as composeSubtitleText, but under
            // its own key. Only the neutral dialog uses it as content.
            TextStyle subtitle1 = AppTheme.INSTANCE.getTypography(composer, 6).getSubtitle1();
            TextKt.Text__4IGK_g("This is a confirmation dialog.", PaddingKt.padding_3ABfNKs(Modifier.Companion_2, Dp.constructor_impl(16)), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, subtitle1, composer, 54, 0, 65532);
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
    private static final Unit composeNeutralConfirmDialog(Composer composer, int i) {
        if (composer.shouldExecute((i & 3) != 2, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(598322732, i, -1, "com.naver.android.ndrive.design.components.dialog.ComposableSingletons$ConfirmDialogKt.lambda$598322732.<anonymous> (ConfirmDialog.kt:126)");
            }
            Object rememberedDismiss = composer.rememberedValue();
            Composer.Companion companion = Composer.Companion_2;
            if (rememberedDismiss == companion.getEmpty()) {
                rememberedDismiss = (Function0<Unit>) () -> onDismiss();
                composer.updateRememberedValue(rememberedDismiss);
            }
            Function0 dismissCallback = (Function0) rememberedDismiss;
            // The neutral label is boxed to Integer because this slot takes an object; the plain
            // dialog passes null in the same position.
            Integer neutralTextRes = Integer.valueOf(R.string.dialog_button_single_overwrite_confirm_neutral);
            // This method keeps four remembered slots, read in the order dismiss, neutral, cancel
            // and confirm. That order has to hold on every composition.
            Object rememberedNeutral = composer.rememberedValue();
            if (rememberedNeutral == companion.getEmpty()) {
                rememberedNeutral = (Function0<Unit>) () -> onNeutralClick();
                composer.updateRememberedValue(rememberedNeutral);
            }
            Function0 neutralCallback = (Function0) rememberedNeutral;
            Object rememberedCancel = composer.rememberedValue();
            if (rememberedCancel == companion.getEmpty()) {
                rememberedCancel = (Function0<Unit>) () -> onCancelClick();
                composer.updateRememberedValue(rememberedCancel);
            }
            Function0 cancelCallback = (Function0) rememberedCancel;
            Object rememberedConfirm = composer.rememberedValue();
            if (rememberedConfirm == companion.getEmpty()) {
                rememberedConfirm = (Function0<Unit>) () -> onConfirmClick();
                composer.updateRememberedValue(rememberedConfirm);
            }
            // Compared with composeConfirmDialog, only the second argument is still null. The
            // label slot gets neutralTextRes, the slot that held the cancel callback now gets the
            // neutral callback, and the following slot gets the cancel callback.
            ConfirmDialogKt.ConfirmDialog(dismissCallback, null, R.string.cancel, neutralTextRes, R.string.confirm, neutralCallback, cancelCallback, (Function0) rememberedConfirm, subtitleTextPreviewLambda, composer, 115043718, 2);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Returns Unit.INSTANCE with no other effect; onNeutralClick, onCancelClick and onConfirmClick
     * do the same.
     */
    private static final Unit onDismiss() {
        return Unit.INSTANCE;
    }

    private static final Unit onNeutralClick() {
        return Unit.INSTANCE;
    }

    private static final Unit onCancelClick() {
        return Unit.INSTANCE;
    }

    private static final Unit onConfirmClick() {
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    private static final Unit composeNeutralDialogSurface(Composer composer, int i) {
        if (composer.shouldExecute((i & 3) != 2, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-222292015, i, -1, "com.naver.android.ndrive.design.components.dialog.ComposableSingletons$ConfirmDialogKt.lambda$-222292015.<anonymous> (ConfirmDialog.kt:125)");
            }
            // Places the neutral dialog lambda as the content of a Surface with default
            // parameters. This Surface lambda starts the second chain.
            SurfaceKt.Surface_T9BRK9s(null, null, 0L, 0L, 0.0f, 0.0f, null, neutralDialogLambda, composer, 12582912, 127);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    @NotNull
    public final Function2<Composer, Integer, Unit> getLambda$_1102307724$app_realRelease() {
        return confirmDialogSurfaceLambda;
    }

    @NotNull
    public final Function2<Composer, Integer, Unit> getLambda$_222292015$app_realRelease() {
        return neutralDialogSurfaceLambda;
    }

    @NotNull
    public final Function2<Composer, Integer, Unit> getLambda$598322732$app_realRelease() {
        return neutralDialogLambda;
    }

    @NotNull
    public final Function2<Composer, Integer, Unit> getLambda$765820590$app_realRelease() {
        return subtitleTextLambda;
    }

    @NotNull
    public final Function2<Composer, Integer, Unit> getLambda$924770903$app_realRelease() {
        return subtitleTextPreviewLambda;
    }

    @NotNull
    public final Function2<Composer, Integer, Unit> getLambda$99166329$app_realRelease() {
        return confirmDialogLambda;
    }
}
