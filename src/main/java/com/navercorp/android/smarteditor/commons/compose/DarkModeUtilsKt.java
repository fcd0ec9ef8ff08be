/*
 * Tells whether the editor UI should be dark by returning the system dark-theme state, read during
 * composition; no editor setting changes the answer.
 */
package com.navercorp.android.smarteditor.commons.compose;

import androidx.compose.foundation.DarkThemeKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ReadOnlyComposable;

import org.jetbrains.annotations.Nullable;

public final class DarkModeUtilsKt {
   @Composable
   @ReadOnlyComposable
   public static final boolean isEditorInDarkTheme(@Nullable Composer composer, int changed) {
      // Trace start and end run only while tracing is active and must stay paired around the read.
      if(ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(437273859, changed, -1, "com.navercorp.android.smarteditor.commons.compose.isEditorInDarkTheme (DarkModeUtils.kt:9)");
      }

      boolean systemInDarkTheme = DarkThemeKt.isSystemInDarkTheme(composer, 0);
      if(ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }

      return systemInDarkTheme;
   }
}
