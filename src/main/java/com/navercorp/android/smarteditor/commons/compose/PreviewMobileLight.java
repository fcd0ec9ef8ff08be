/*
 * Bundles one Compose preview setup, with locale en, uiMode 16 and a fixed background, for reuse
 * on any composable.
 */
package com.navercorp.android.smarteditor.commons.compose;

import androidx.compose.ui.tooling.preview.Preview;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Preview(
   name = "Light Theme (EN)",
   showBackground = true,
   backgroundColor = 4294967295L,
   uiMode = 16,
   locale = "en"
)
@Retention(RetentionPolicy.RUNTIME)
public @interface PreviewMobileLight {
}
