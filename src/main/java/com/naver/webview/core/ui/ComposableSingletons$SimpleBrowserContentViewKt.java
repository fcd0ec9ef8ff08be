/*
 * Holds one composable lambda that renders SimpleBrowserContent with a fixed sample page address,
 * title, app name, an empty list and a close handler that only logs. The lambda is built once in a
 * static field and handed out by the getter, so every caller shares the same instance. Each time
 * it is invoked, it either composes the content or, when the composer allows skipping, jumps to
 * the end of its group.
 */
package com.naver.webview.core.ui;

import android.content.Context;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

public final class ComposableSingletons$SimpleBrowserContentViewKt {
    @NotNull
    public static final ComposableSingletons$SimpleBrowserContentViewKt INSTANCE = new ComposableSingletons$SimpleBrowserContentViewKt();

    @NotNull
    private static Function2<Composer, Integer, Unit> demoLambda = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(
            1926717098,
            false,
            (Function2<Composer, Integer, Unit>) (composer, i) -> demoContent(composer, (int) i)
    );

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    private static final Unit demoContent(Composer composer, int i) {
        // Runs the body unless the low two bits of i equal 2 and the composer agrees to skip; when
        // skipped, skipToGroupEnd keeps the output that was composed before.
        if (composer.shouldExecute((i & 3) != 2, i & 1)) {
            // The trace start and end sit under the same check, so trace events are recorded only
            // while a trace is in progress.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1926717098, i, -1, "com.naver.webview.core.ui.ComposableSingletons$SimpleBrowserContentViewKt.lambda$1926717098.<anonymous> (SimpleBrowserContentView.kt:326)");
            }

            // The Context is read from the composition's LocalContext instead of being held in a
            // static field.
            Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            List list = CollectionsKt.emptyList();
            // The close callback is remembered so the same instance is reused across recompositions
            Object onClose = composer.rememberedValue();
            // An empty slot means this is the first composition, so the callback is created and
            // stored; later recompositions reuse the stored instance.
            if (onClose == Composer.Companion_2.getEmpty()) {
                onClose = (Function1<Integer, Unit>) obj -> onCloseClicked(obj);
                composer.updateRememberedValue(onClose);
            }
            SimpleBrowserContentViewKt.SimpleBrowserContent(
                    context,
                    "https://www.portal.example",
                    "Simple Browser",
                    "test-app",
                    list,
                    0,
                    null,
                    (Function1) onClose,
                    composer,
                    12610992,
                    96
            );

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Ignores the Integer passed by the close action and only writes a debug log line.
     */
    private static final Unit onCloseClicked(Integer it) {
        Timber.Forest.d("Click Close");
        return Unit.INSTANCE;
    }

    @NotNull
    public final Function2<Composer, Integer, Unit> getLambda$1926717098$webview_core_release() {
        return demoLambda;
    }
}
