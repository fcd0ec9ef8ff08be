/*
 * Uses the same uiMode and background as the mobile light preview, but with locale ja and on the
 * device id given instead of the default.
 */
package com.navercorp.android.smarteditor.commons.compose;

import androidx.compose.ui.tooling.preview.Preview;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Preview(
   name = "Tablet Light Theme (JA)",
   showBackground = true,
   backgroundColor = 4294967295L,
   uiMode = 16,
   locale = "ja",
   device = "id:pixel_c"
)
@Retention(RetentionPolicy.RUNTIME)
public @interface PreviewTabletLight {
}
