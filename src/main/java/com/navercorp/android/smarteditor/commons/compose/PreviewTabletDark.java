/*
 * Uses the same uiMode and background as the mobile dark preview, but with locale en and on the
 * device id given instead of the default.
 */
package com.navercorp.android.smarteditor.commons.compose;

import androidx.compose.ui.tooling.preview.Preview;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Preview(
   name = "Tablet Dark Theme (EN)",
   showBackground = true,
   backgroundColor = 4281348147L,
   uiMode = 32,
   locale = "en",
   device = "id:pixel_c"
)
@Retention(RetentionPolicy.RUNTIME)
public @interface PreviewTabletDark {
}
