/*
 * Bundles one Compose preview setup, with locale ko, uiMode 32 and a fixed background, for reuse
 * on any composable.
 */
package com.navercorp.android.smarteditor.commons.compose;

import androidx.compose.ui.tooling.preview.Preview;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Preview(
   name = "Dark Theme (KO)",
   showBackground = true,
   backgroundColor = 4281348147L,
   uiMode = 32,
   locale = "ko"
)
@Retention(RetentionPolicy.RUNTIME)
public @interface PreviewMobileDark {
}
