/*
 * Builds a fixed sample alert dialog out of Compose lambdas that are created once and shared
 * through static fields. The chain starts at the Surface lambda, whose content is the dialog
 * lambda. The dialog lambda remembers three callbacks and calls AlertDialogKt.AlertDialog with the
 * title lambda, the body lambda and two button pairs, each made of a string resource id and a
 * callback. Each lambda's key also appears in its own traceEventStart call and in the name of its
 * public getter, with a minus sign written as an underscore.
 */
package com.naver.android.ndrive.design.components.dialog;

import androidx.compose.material3.SurfaceKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.nhn.android.ndrive.R;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class ComposableSingletons$AlertDialogKt {

    @NotNull
    public static final ComposableSingletons$AlertDialogKt INSTANCE = new ComposableSingletons$AlertDialogKt();

    @NotNull
    private static Function2<Composer, Integer, Unit> titleTextLambda = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(1071651385, false,
            (Function2<Composer, Integer, Unit>) (composer, i) -> composeTitleText(composer, (int) i));

    @NotNull
    private static Function2<Composer, Integer, Unit> bodyTextLambda = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(637687704, false,
            (Function2<Composer, Integer, Unit>) (composer, i) -> composeBodyText(composer, (int) i));

    @NotNull
    private static Function2<Composer, Integer, Unit> alertDialogLambda = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(191153537, false,
            (Function2<Composer, Integer, Unit>) (composer, i) -> composeAlertDialog(composer, (int) i));

    @NotNull
    private static Function2<Composer, Integer, Unit> dialogSurfaceLambda = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-326110980, false,
            (Function2<Composer, Integer, Unit>) (composer, i) -> composeDialogSurface(composer, (int) i));

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    private static final Unit composeTitleText(Composer composer, int i) {
        // The flags in i come from the caller. With i = 2 the first argument is false and the
        // second is 0, which lets the composer skip. With i = 0 or i = 3 the first argument is
        // true. When shouldExecute returns false, skipToGroupEnd keeps the previous output instead
        // of emitting it again.
        if (composer.shouldExecute((i & 3) != 2, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1071651385, i, -1, "com.naver.android.ndrive.design.components.dialog.ComposableSingletons$AlertDialogKt.lambda$1071651385.<anonymous> (AlertDialog.kt:94)");
            }
            // Emits the literal "Title" with every other Text parameter left at its default.
            TextKt.Text__4IGK_g("Title", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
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
    private static final Unit composeBodyText(Composer composer, int i) {
        if (composer.shouldExecute((i & 3) != 2, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(637687704, i, -1, "com.naver.android.ndrive.design.components.dialog.ComposableSingletons$AlertDialogKt.lambda$637687704.<anonymous> (AlertDialog.kt:95)");
            }
            // Has the same shape as composeTitleText but emits "Text"; composeAlertDialog passes
            // this lambda as the dialog's text.
            TextKt.Text__4IGK_g("Text", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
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
    private static final Unit composeAlertDialog(Composer composer, int i) {
        if (composer.shouldExecute((i & 3) != 2, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(191153537, i, -1, "com.naver.android.ndrive.design.components.dialog.ComposableSingletons$AlertDialogKt.lambda$191153537.<anonymous> (AlertDialog.kt:92)");
            }
            // On the first composition rememberedValue returns the composer's Empty marker, so the
            // dismiss lambda is built once and stored. Later recompositions get back the same
            // instance.
            Object rememberedDismiss = composer.rememberedValue();
            Composer.Companion companion = Composer.Companion_2;
            if (rememberedDismiss == companion.getEmpty()) {
                rememberedDismiss = (Function0<Unit>) () -> onDismiss();
                composer.updateRememberedValue(rememberedDismiss);
            }
            Function0 dismissCallback = (Function0) rememberedDismiss;
            Function2<Composer, Integer, Unit> title = titleTextLambda;
            Function2<Composer, Integer, Unit> text = bodyTextLambda;
            Integer cancelTextRes = Integer.valueOf(R.string.cancel);
            // Remembered slots are read by position, so dismiss, cancel and confirm must keep this
            // order on every pass.
            Object rememberedCancel = composer.rememberedValue();
            if (rememberedCancel == companion.getEmpty()) {
                rememberedCancel = (Function0<Unit>) () -> onCancel();
                composer.updateRememberedValue(rememberedCancel);
            }
            // The cancel button is R.string.cancel paired with its remembered callback; the
            // confirm pair further down is built the same way with R.string.confirm.
            Pair<Integer, Function0<Unit>> cancelButton = TuplesKt.to(cancelTextRes, (Function0) rememberedCancel);
            Integer confirmTextRes = Integer.valueOf(R.string.confirm);
            Object rememberedConfirm = composer.rememberedValue();
            if (rememberedConfirm == companion.getEmpty()) {
                rememberedConfirm = (Function0<Unit>) () -> onConfirm();
                composer.updateRememberedValue(rememberedConfirm);
            }
            AlertDialogKt.AlertDialog(dismissCallback, title, text, cancelButton, TuplesKt.to(confirmTextRes, (Function0) rememberedConfirm), composer, 28086);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Returns Unit.INSTANCE and does nothing else, as do onCancel and onConfirm. The remembered
     * lambdas call these.
     */
    private static final Unit onDismiss() {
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
    private static final Unit composeDialogSurface(Composer composer, int i) {
        if (composer.shouldExecute((i & 3) != 2, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-326110980, i, -1, "com.naver.android.ndrive.design.components.dialog.ComposableSingletons$AlertDialogKt.lambda$-326110980.<anonymous> (AlertDialog.kt:91)");
            }
            // Places the dialog lambda as the content of a Surface that uses default shape, colors
            // and elevation. This Surface lambda is the root of the sample chain.
            SurfaceKt.Surface_T9BRK9s(null, null, 0L, 0L, 0.0f, 0.0f, null, alertDialogLambda, composer, 12582912, 127);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    @NotNull
    public final Function2<Composer, Integer, Unit> getLambda$_326110980$app_realRelease() {
        return dialogSurfaceLambda;
    }

    @NotNull
    public final Function2<Composer, Integer, Unit> getLambda$1071651385$app_realRelease() {
        return titleTextLambda;
    }

    @NotNull
    public final Function2<Composer, Integer, Unit> getLambda$191153537$app_realRelease() {
        return alertDialogLambda;
    }

    @NotNull
    public final Function2<Composer, Integer, Unit> getLambda$637687704$app_realRelease() {
        return bodyTextLambda;
    }
}
