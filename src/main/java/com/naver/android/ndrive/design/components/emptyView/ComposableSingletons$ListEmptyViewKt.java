/*
 * Provides two composable lambdas, each built once. Both render ListEmptyView with the
 * no_upload_history drawable, the upload_empty title and the upload_empty button text. They differ
 * only in the description: one passes R.string.upload_empty_desc and the other passes null. On
 * first composition, each stores its click handler in the composer's remembered slot and reuses it
 * afterwards, so the Function0 given to ListEmptyView stays the same object across recompositions.
 * Both handlers only return Unit. Other code reaches the lambdas through the two instance getters.
 */
package com.naver.android.ndrive.design.components.emptyView;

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

public final class ComposableSingletons$ListEmptyViewKt {
    @NotNull
    public static final ComposableSingletons$ListEmptyViewKt INSTANCE = new ComposableSingletons$ListEmptyViewKt();
    /**
     * Lambda that includes a description, keyed by the same int that its body traces.
     */
    @NotNull
    private static Function2<Composer, Integer, Unit> lambda$839521896 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(839521896,
            false, (Function2<Composer, Integer, Unit>) (composer, changed) -> uploadEmptyViewContent(composer, (int) changed));
    /**
     * Lambda without a description, keyed by the same int that its body traces.
     */
    @NotNull
    private static Function2<Composer, Integer, Unit> _lambda$_1273616441 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-1273616441,
            false, (Function2<Composer, Integer, Unit>) (composer, changed) -> noDescEmptyViewContent(composer, (int) changed));

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    private static final Unit uploadEmptyViewContent(Composer composer, int changed) {
        // With changed = 2 the check (2 & 3) != 2 is false, and the composer may skip to
        // skipToGroupEnd. Any changed value whose low two bits are not 2 yields true.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(839521896, changed, -1,
                        "com.naver.android.ndrive.design.components.emptyView.ComposableSingletons$ListEmptyViewKt.lambda$839521896.<anonymous> (ListEmptyView.kt:86)");
            }
            // The value is held as a boxed Integer because the same ListEmptyView parameter also
            // takes null, as the sibling lambda shows.
            Integer descriptionResId = R.string.upload_empty_desc;
            // Remembered no-op click handler
            Object onClick = composer.rememberedValue();
            // On first composition rememberedValue returns the Empty sentinel, so a handler is
            // created and stored. Later recompositions get the stored one back and skip this
            // branch.
            if (onClick == Composer.Companion_2.getEmpty()) {
                onClick = (Function0<Unit>) () -> onUploadEmptyButtonClick();
                composer.updateRememberedValue(onClick);
            }
            // The leading arguments are resource ids, and the remembered handler goes in the
            // onClick position.
            ListEmptyViewKt.ListEmptyView(R.drawable.no_upload_history, R.string.upload_empty_title, descriptionResId,
                    R.string.upload_empty_button, (Function0) onClick, composer, 28086, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Target of the remembered click handler. It returns Unit and nothing else.
     */
    private static final Unit onUploadEmptyButtonClick() {
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    private static final Unit noDescEmptyViewContent(Composer composer, int changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1273616441, changed, -1,
                        "com.naver.android.ndrive.design.components.emptyView.ComposableSingletons$ListEmptyViewKt.lambda$-1273616441.<anonymous> (ListEmptyView.kt:100)");
            }
            // Follows the same first-composition remember step as the upload lambda, using this
            // lambda's own handler.
            Object onClick = composer.rememberedValue();
            if (onClick == Composer.Companion_2.getEmpty()) {
                onClick = (Function0<Unit>) () -> onNoDescEmptyButtonClick();
                composer.updateRememberedValue(onClick);
            }
            // Passing null for the description is the only difference from the upload lambda; the
            // drawable, title, button and flags 28086 match.
            ListEmptyViewKt.ListEmptyView(R.drawable.no_upload_history, R.string.upload_empty_title, null,
                    R.string.upload_empty_button, (Function0) onClick, composer, 28086, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Target of this lambda's remembered click handler. It returns Unit and nothing else.
     */
    private static final Unit onNoDescEmptyButtonClick() {
        return Unit.INSTANCE;
    }

    /**
     * Returns the lambda without a description, the same instance on every call.
     */
    @NotNull
    public final Function2<Composer, Integer, Unit> getLambda$_1273616441$app_realRelease() {
        return _lambda$_1273616441;
    }

    /**
     * Returns the lambda with a description, the same instance on every call.
     */
    @NotNull
    public final Function2<Composer, Integer, Unit> getLambda$839521896$app_realRelease() {
        return lambda$839521896;
    }
}
